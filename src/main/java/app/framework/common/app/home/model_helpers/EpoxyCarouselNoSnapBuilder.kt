/*
 * DSL builder for a CarouselNoSnapModel_. It collects child models added in a builder block and
 * forwards configuration calls to the wrapped carousel model. Each add appends to the builder's
 * own list and passes that whole list to the carousel model again. Every configuration method
 * returns the carousel model itself rather than the builder, so chained calls continue on the
 * model. The builder implements ModelCollector, so Epoxy model-building extensions called inside
 * the block add their models here.
 */
package app.framework.common.app.home.model_helpers

import androidx.recyclerview.widget.RecyclerView
import app.framework.common.app.home.epoxy_models.CarouselNoSnap
import app.framework.common.app.home.epoxy_models.CarouselNoSnapModel_
import app.framework.common.app.home.epoxy_models.ModelMarker
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelUnboundListener
import com.airbnb.epoxy.OnModelVisibilityChangedListener
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener

/**
 * The carousel model defaults to a new instance. The internal constructor limits creation to this
 * module, such as the carouselNoSnapBuilder extension.
 */
class EpoxyCarouselNoSnapBuilder internal constructor(
    internal val carouselNoSnapModel: CarouselNoSnapModel_ = CarouselNoSnapModel_()
) :
    ModelCollector,
    ModelMarker {
  /**
   * Children gathered from add calls, in the order they were added.
   */
  private val models: MutableList<EpoxyModel<*>> = mutableListOf()

  override
  fun add(model: EpoxyModel<*>) {
    models += model

    // The full accumulated list is set each time, so after n adds the carousel holds all n models.
    this.carouselNoSnapModel.models(models)
  }

  fun hasFixedSize(hasFixedSize: Boolean): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.hasFixedSize(hasFixedSize)
    return this.carouselNoSnapModel
  }
  fun id(id: Long): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.id(id)
    return this.carouselNoSnapModel
  }
  fun initialPrefetchItemCount(initialPrefetchItemCount: Int): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.initialPrefetchItemCount(initialPrefetchItemCount)
    return this.carouselNoSnapModel
  }
  fun itemDecoration(itemDecoration: RecyclerView.ItemDecoration?): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.itemDecoration(itemDecoration)
    return this.carouselNoSnapModel
  }
  /**
   * Replaces the carousel's children with the given list. A later add() puts back the builder's
   * accumulated list, which drops this one.
   */
  fun models(models: List<EpoxyModel<*>>): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.models(models)
    return this.carouselNoSnapModel
  }
  /**
   * The value is passed straight to the carousel model, which decides how it sizes the items.
   */
  fun numViewsToShowOnScreen(numViewsToShowOnScreen: Float): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.numViewsToShowOnScreen(numViewsToShowOnScreen)
    return this.carouselNoSnapModel
  }
  /**
   * The bind callback receives the carousel model and its CarouselNoSnap view.
   */
  fun onBind(onModelBoundListener: OnModelBoundListener<CarouselNoSnapModel_, CarouselNoSnap>?): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.onBind(onModelBoundListener)
    return this.carouselNoSnapModel
  }
  fun onUnbind(onModelUnboundListener: OnModelUnboundListener<CarouselNoSnapModel_, CarouselNoSnap>?): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.onUnbind(onModelUnboundListener)
    return this.carouselNoSnapModel
  }
  fun onVisibilityChanged(onModelVisibilityChangedListener: OnModelVisibilityChangedListener<CarouselNoSnapModel_,
      CarouselNoSnap>?): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.onVisibilityChanged(onModelVisibilityChangedListener)
    return this.carouselNoSnapModel
  }
  fun onVisibilityStateChanged(onModelVisibilityStateChangedListener: OnModelVisibilityStateChangedListener<CarouselNoSnapModel_,
      CarouselNoSnap>?): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.onVisibilityStateChanged(onModelVisibilityStateChangedListener)
    return this.carouselNoSnapModel
  }
  fun padding(padding: Carousel.Padding?): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.padding(padding)
    return this.carouselNoSnapModel
  }
  fun paddingDp(paddingDp: Int): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.paddingDp(paddingDp)
    return this.carouselNoSnapModel
  }
  fun paddingRes(paddingRes: Int): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.paddingRes(paddingRes)
    return this.carouselNoSnapModel
  }
  /**
   * The flag is passed to the carousel model unchanged.
   */
  fun scrollTo0(scrollTo0: Boolean): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.scrollTo0(scrollTo0)
    return this.carouselNoSnapModel
  }
  /**
   * These id overloads mirror Epoxy's own id variants, and each passes its arguments straight
   * through.
   */
  fun id(id: Long, id2: Long): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.id(id, id2)
    return this.carouselNoSnapModel
  }
  fun id(key: CharSequence?): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.id(key)
    return this.carouselNoSnapModel
  }
  fun id(key: CharSequence?, id: Long): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.id(key, id)
    return this.carouselNoSnapModel
  }
  fun id(key: CharSequence?, vararg keys: CharSequence?): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.id(key, *keys)
    return this.carouselNoSnapModel
  }
  fun id(vararg ids: Number?): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.id(*ids)
    return this.carouselNoSnapModel
  }
  /**
   * The callback is passed unchanged to the carousel model.
   */
  fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): CarouselNoSnapModel_ {
    this.carouselNoSnapModel.spanSizeOverride(spanSizeOverride)
    return this.carouselNoSnapModel
  }
}
