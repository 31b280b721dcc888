package app.framework.common.app.home.model_helpers

import androidx.recyclerview.widget.RecyclerView
import app.framework.common.app.home.epoxy_models.CarouselNoSnapModel
import app.framework.common.app.home.epoxy_models.ModelMarker
import com.airbnb.epoxy.Carousel
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.ModelCollector
import com.airbnb.epoxy.OnModelBoundListener
import com.airbnb.epoxy.OnModelUnboundListener
import com.airbnb.epoxy.OnModelVisibilityChangedListener
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener

/**
 * Collects the child models added inside the builder lambda into one carousel model. Every setter
 * forwards to that carousel model and returns it for chaining.
 */
class EpoxyCarouselNoSnapBuilder internal constructor(
    internal val carouselNoSnapModel: CarouselNoSnapModel = CarouselNoSnapModel()
) :
    ModelCollector,
    ModelMarker {
  private val models: MutableList<EpoxyModel<*>> = mutableListOf()

  override
  /**
   * Each add re-sends the whole accumulated list, so the carousel always holds every child added
   * so far.
   */
  fun add(model: EpoxyModel<*>) {
    models += model

    this.carouselNoSnapModel.models(models)
  }

  fun hasFixedSize(hasFixedSize: Boolean): ModelMarker {
    this.carouselNoSnapModel.hasFixedSize(hasFixedSize)
    return this.carouselNoSnapModel
  }
  fun id(id: Long): ModelMarker {
    this.carouselNoSnapModel.id(id)
    return this.carouselNoSnapModel
  }
  fun initialPrefetchItemCount(initialPrefetchItemCount: Int): ModelMarker {
    this.carouselNoSnapModel.initialPrefetchItemCount(initialPrefetchItemCount)
    return this.carouselNoSnapModel
  }
  fun itemDecoration(itemDecoration: RecyclerView.ItemDecoration?): ModelMarker {
    this.carouselNoSnapModel.itemDecoration(itemDecoration)
    return this.carouselNoSnapModel
  }
  /**
   * A later add() replaces this list with the builder's own accumulated list, so models passed
   * here are lost if add() follows.
   */
  fun models(models: List<EpoxyModel<*>>): ModelMarker {
    this.carouselNoSnapModel.models(models)
    return this.carouselNoSnapModel
  }
  fun numViewsToShowOnScreen(numViewsToShowOnScreen: Float): ModelMarker {
    this.carouselNoSnapModel.numViewsToShowOnScreen(numViewsToShowOnScreen)
    return this.carouselNoSnapModel
  }
  fun onBind(onModelBoundListener: OnModelBoundListener<CarouselNoSnapModel, Carousel>?): ModelMarker {
    this.carouselNoSnapModel.onBind(onModelBoundListener)
    return this.carouselNoSnapModel
  }
  fun onUnbind(onModelUnboundListener: OnModelUnboundListener<CarouselNoSnapModel, Carousel>?): ModelMarker {
    this.carouselNoSnapModel.onUnbind(onModelUnboundListener)
    return this.carouselNoSnapModel
  }
  fun onVisibilityChanged(onModelVisibilityChangedListener: OnModelVisibilityChangedListener<CarouselNoSnapModel,
      Carousel>?): ModelMarker {
    this.carouselNoSnapModel.onVisibilityChanged(onModelVisibilityChangedListener)
    return this.carouselNoSnapModel
  }
  fun onVisibilityStateChanged(onModelVisibilityStateChangedListener: OnModelVisibilityStateChangedListener<CarouselNoSnapModel,
      Carousel>?): ModelMarker {
    this.carouselNoSnapModel.onVisibilityStateChanged(onModelVisibilityStateChangedListener)
    return this.carouselNoSnapModel
  }
  fun padding(padding: Carousel.Padding?): ModelMarker {
    this.carouselNoSnapModel.padding(padding)
    return this.carouselNoSnapModel
  }
  fun paddingDp(paddingDp: Int): ModelMarker {
    this.carouselNoSnapModel.paddingDp(paddingDp)
    return this.carouselNoSnapModel
  }
  fun paddingRes(paddingRes: Int): ModelMarker {
    this.carouselNoSnapModel.paddingRes(paddingRes)
    return this.carouselNoSnapModel
  }
  fun scrollTo0(scrollTo0: Boolean): ModelMarker {
    this.carouselNoSnapModel.scrollTo0(scrollTo0)
    return this.carouselNoSnapModel
  }
  fun id(id: Long, id2: Long): ModelMarker {
    this.carouselNoSnapModel.id(id, id2)
    return this.carouselNoSnapModel
  }
  fun id(key: CharSequence?): ModelMarker {
    this.carouselNoSnapModel.id(key)
    return this.carouselNoSnapModel
  }
  fun id(key: CharSequence?, id: Long): ModelMarker {
    this.carouselNoSnapModel.id(key, id)
    return this.carouselNoSnapModel
  }
  fun id(key: CharSequence?, vararg keys: CharSequence?): ModelMarker {
    this.carouselNoSnapModel.id(key, *keys)
    return this.carouselNoSnapModel
  }
  fun id(vararg ids: Number?): ModelMarker {
    this.carouselNoSnapModel.id(*ids)
    return this.carouselNoSnapModel
  }
  fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): ModelMarker {
    this.carouselNoSnapModel.spanSizeOverride(spanSizeOverride)
    return this.carouselNoSnapModel
  }
}
