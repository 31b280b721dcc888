/*
 * Epoxy model that builds a CarouselNoSnap in code and applies its settings to it. The fields hold
 * the values, and assignedAttributes records which of the alternative settings were chosen.
 * bindAttributes applies every value on a plain bind, while bind with a previous model applies
 * only what differs from that model. addTo refuses a model without models assigned, and a and b
 * check that the model was not changed after it was added. equals and hashCode cover the same
 * fields, so Epoxy's diffing notices each change to them.
 */
package app.framework.common.app.home.epoxy_models

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet

/**
 * Epoxy model that shows a [CarouselNoSnap]; bit positions in [assignedAttributes]
 * record which of the mutually exclusive attributes were set.
 */
class CarouselNoSnapModel : EpoxyModel<CarouselNoSnap>(), GeneratedModel<CarouselNoSnap>,
  CarouselNoSnapModelBuilder {
  /**
   * addTo requires bit 2, whose error message names setModels, but the list stored here can still
   * be null.
   */
  var models: List<EpoxyModel<*>>? = null

  /**
   * The 9 is only an initial size. Bit 2 gates addTo, bits 3, 7 and 8 pick the padding source in
   * that order of priority, and bit 5 beats bit 6 when choosing between numViewsToShow and
   * initialPrefetchCount.
   */
  val assignedAttributes = BitSet(9)

  var scrollTo0: Boolean = false

  var itemDecoration: RecyclerView.ItemDecoration? = null

  var hasFixedSize: Boolean = false

  /**
   * 0f is the default here and in reset. It is applied when bit 5 is set or when neither bit 5 nor
   * bit 6 is.
   */
  var numViewsToShow: Float = 0f

  var initialPrefetchCount: Int = 0

  var paddingRes: Int = 0

  /**
   * -1 is the default both here and in reset. bindAttributes passes it to setPaddingDp whenever no
   * padding bit is set.
   */
  var paddingDp: Int = -1

  override fun a(holder: CarouselNoSnap, position: Int) {
    // Relies on the debug validation that addTo enables through addWithDebugValidation to flag a
    // model changed after it was added. The message names the stage.
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
  }

  override fun addTo(controller: EpoxyController) {
    super.addTo(controller)
    addWithDebugValidation(controller)
    // The check runs after super.addTo, so a model without models is already added when the
    // exception is thrown.
    if (!assignedAttributes.get(2)) {
      throw IllegalStateException("A value is required for setModels")
    }
  }

  override fun b(position: Int, holder: CarouselNoSnap) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    // The count is read once, so the loop covers exactly the indices from 0 up to the count at
    // entry.
    val itemDecorationCount = holder.itemDecorationCount
    for (i in 0 until itemDecorationCount) {
      holder.m0(i)
    }
    val decoration = holder.itemDecoration
    if (decoration != null) {
      holder.i(decoration)
    }

    // The animator is cleared on every bind, whatever scrollTo0 is.
    holder.setItemAnimator(null)
    if (holder.snapFlag) {
      // The scroll is posted to the view's message queue instead of running inside the bind.
      // snapFlag comes from scrollTo0 in bindAttributes.
      holder.post { holder.scrollToPosition(0) }
    }
  }

  override fun bind(carousel: CarouselNoSnap) {
    bindAttributes(carousel)
  }

  /**
   * The view gets full parent width and wraps its height. getDefaultLayout and layout throw
   * because no layout resource is involved.
   */
  public override fun buildView(parent: ViewGroup): View {
    var view = CarouselNoSnap(parent.context)
    val layoutParams = ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)


    view.layoutParams = layoutParams
    return view

  }

  /**
   * Padding priority: bit 3 sends null, then bit 7 sends paddingRes, then bit 8 sends paddingDp.
   * For example, with bits 7 and 8 both set, only paddingRes is applied.
   */
  fun bindAttributes(carousel: CarouselNoSnap) {
    // Set padding in either dp or pixels
    if (assignedAttributes[3]) {
      carousel.setPadding(null)
    } else if (assignedAttributes[7]) {
      carousel.setPaddingRes(paddingRes)
    } else if (assignedAttributes[8]) {
      carousel.setPaddingDp(paddingDp)
    } else {
      // No padding bit is set, so paddingDp is used, which is -1 unless it was assigned.
      carousel.setPaddingDp(paddingDp)
    }

    carousel.setHasFixedSize(hasFixedSize)

    if (assignedAttributes[5]) {
      carousel.setNumViewsToShowOnScreen(numViewsToShow)
    } else if (assignedAttributes[6]) {
      carousel.setInitialPrefetchItemCount(initialPrefetchCount)
    } else {
      // Neither bit is set, so numViewsToShow is applied, which is 0f by default.
      carousel.setNumViewsToShowOnScreen(numViewsToShow)
    }

    carousel.setModels(models)
    // When scrollTo0 is true, the animator is dropped and snapFlag makes b post a scroll to
    // position 0.
    if (scrollTo0) {
      carousel.setItemAnimator(null)
    }
    carousel.snapFlag = scrollTo0
    carousel.setItemDecoration(itemDecoration)
  }

  override fun withId(id: Long) {
    super.id(id)
  }

  override fun withId(id1: Long, id2: Long) {
    super.id(id1, id2)
  }

  /**
   * itemDecoration is compared only by whether it is null, so two models with different non-null
   * decorations count as equal here. assignedAttributes is not compared.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other !is CarouselNoSnapModel) {
      return false
    }
    if (!super.equals(other)) {
      return false
    }
    if (scrollTo0 != other.scrollTo0) {
      return false

    }
    if ((itemDecoration == null) != (other.itemDecoration == null)) {
      return false

    } else if (models != (other.models)) {
      return false

    } else if (hasFixedSize != other.hasFixedSize) {
      return false
    } else if (java.lang.Float.compare(other.numViewsToShow, numViewsToShow) != 0) {
      return false
    } else if (initialPrefetchCount != other.initialPrefetchCount) {
      return false
    } else if (paddingRes != other.paddingRes) {
      return false
    } else if (paddingDp != other.paddingDp) {
      return false
    }
    return true
  }

  override fun withId(key: CharSequence?) {
    super.id(key)
  }

  override fun withId(key: CharSequence?, id: Long) {
    super.id(key, id)
  }

  public override fun getDefaultLayout(): Int {
    throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
  }

  override fun withId(key: CharSequence?, vararg otherKeys: CharSequence?) {
    super.id(key, *otherKeys)
  }

  override fun hashCode(): Int {
    var result = super.hashCode()
    // 28629151 == 31^5 and 961 == 31^2
    result = 28629151 * result + if (scrollTo0) 1 else 0
    // Like equals, only the null-ness of the decoration contributes to the hash.
    result = 31 * result + if (itemDecoration != null) 1 else 0
    result = 31 * result + (models?.hashCode() ?: 0)
    result = 961 * result + if (hasFixedSize) 1 else 0
    // 0f contributes 0. Any other value contributes its raw IEEE bits; for example, 1.5f gives
    // 1069547520.
    result = 31 * result + if (numViewsToShow != 0f) java.lang.Float.floatToIntBits(numViewsToShow) else 0
    result = 31 * result + initialPrefetchCount
    result = 31 * result + paddingRes
    result = 31 * result + paddingDp
    return result
  }

  override fun hide(): EpoxyModel<CarouselNoSnap> {
    super.hide()
    return this
  }

  override fun withId(vararg ids: Number?) {
    super.id(*ids)
  }

  override fun id(id: Long): EpoxyModel<CarouselNoSnap> {

    super.id(id)
    return this
  }

  override fun withSpanSizeOverride(callback: EpoxyModel.SpanSizeOverrideCallback?) {
    super.spanSizeOverride(callback)
  }

  override fun layout(layoutRes: Int): EpoxyModel<CarouselNoSnap> {
    throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
  }

  override fun onVisibilityChanged(
    percentVisibleHeight: Float,
    percentVisibleWidth: Float,
    visibleHeight: Int,
    visibleWidth: Int,
    view: CarouselNoSnap
  ) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view)
  }

  override fun onVisibilityStateChanged(visibilityState: Int, view: CarouselNoSnap) {
    super.onVisibilityStateChanged(visibilityState, view)
  }

  override fun reset(): EpoxyModel<CarouselNoSnap> {
    // Restores every field to its declared default, including paddingDp -1, and clears all bits
    // before the base class resets its own state.
    assignedAttributes.clear()
    scrollTo0 = false
    itemDecoration = null
    models = null
    hasFixedSize = false
    numViewsToShow = 0f
    initialPrefetchCount = 0
    paddingRes = 0
    paddingDp = -1
    super.reset()
    return this
  }

  override fun show(): EpoxyModel<CarouselNoSnap> {
    super.show()
    return this
  }

  override fun spanSizeOverride(callback: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<CarouselNoSnap> {
    super.spanSizeOverride(callback)
    return this
  }

  override fun toString(): String {
    // padding is always printed as null because no field stores it.
    return "CarouselNoSnapModel_{scrollTo0_Boolean=${scrollTo0}, itemDecoration_ItemDecoration=${itemDecoration}, models_List=${models}, padding_Padding=${null}, hasFixedSize_Boolean=${hasFixedSize}, numViewsToShowOnScreen_Float=${numViewsToShow}, initialPrefetchItemCount_Int=${initialPrefetchCount}, paddingRes_Int=${paddingRes}, paddingDp_Int=${paddingDp}}${super.toString()}"
  }

  override fun unbind(carousel: CarouselNoSnap) {
    super.unbind(carousel)
    // Detaches the decoration that bindAttributes set.
    carousel.setItemDecoration(null)
    carousel.b1?.cancelPendingModelBuild()
    carousel.b1 = null
    carousel.E0(null, true)
  }

  override fun bind(carousel: CarouselNoSnap, previousModel: EpoxyModel<*>) {
    // A previous model of another type gives nothing to diff against, so every attribute is
    // applied.
    if (previousModel !is CarouselNoSnapModel) {
      bindAttributes(carousel)
      return
    }
    if (assignedAttributes.get(3)) {
      // null padding is sent again only when the previous model had not already chosen it.
      if (!previousModel.assignedAttributes.get(3)) {
        carousel.setPadding(null)
      }
    } else if (assignedAttributes.get(7)) {
      if (paddingRes != previousModel.paddingRes) {
        carousel.setPaddingRes(paddingRes)
      }
    } else if (assignedAttributes.get(8)) {
      if (paddingDp != previousModel.paddingDp) {
        carousel.setPaddingDp(paddingDp)
      }
    } else if (!previousModel.assignedAttributes.get(3) && !(previousModel.assignedAttributes.get(7) ||
        previousModel.assignedAttributes.get(8))) {
    } else {
      // The previous model had chosen a padding source and this one chose none, so the padding
      // goes back to paddingDp. For example, previous bit 7 and no bits now means setPaddingDp(-1)
      // by default.
      carousel.setPaddingDp(paddingDp)
    }
    if (hasFixedSize != previousModel.hasFixedSize) {
      carousel.setHasFixedSize(hasFixedSize)
    }
    if (assignedAttributes.get(5)) {
      if (java.lang.Float.compare(previousModel.numViewsToShow, numViewsToShow) != 0) {
        carousel.setNumViewsToShowOnScreen(numViewsToShow)
      }
    } else if (assignedAttributes.get(6)) {
      if (initialPrefetchCount != previousModel.initialPrefetchCount) {
        carousel.setInitialPrefetchItemCount(initialPrefetchCount)
      }
    } else if (previousModel.assignedAttributes.get(5) || previousModel.assignedAttributes.get(6)) {
      // The previous model picked bit 5 or 6 and this one picks neither, so it falls back to
      // numViewsToShow.
      carousel.setNumViewsToShowOnScreen(numViewsToShow)
    }
    // The lists are compared with List equality, element by element.
    if (models != previousModel.models) {
      carousel.setModels(models)
    }
    // Acts only when the flag flips. Turning it off resets snapFlag but does not restore an
    // animator.
    if (scrollTo0 != previousModel.scrollTo0) {
      if (scrollTo0) {
        carousel.setItemAnimator(null)
      }
      carousel.snapFlag = scrollTo0
    }
    // The decoration is reapplied only when it switches between null and non-null.
    if ((itemDecoration == null) != (previousModel.itemDecoration == null)) {
      carousel.setItemDecoration(itemDecoration)
    }
  }

  override fun id(vararg ids: Number?): EpoxyModel<CarouselNoSnap> {
    super.id(*ids)
    return this
  }

  override fun show(show: Boolean): EpoxyModel<CarouselNoSnap> {
    super.show(show)
    return this
  }

  override fun id(id1: Long, id2: Long): EpoxyModel<CarouselNoSnap> {
    super.id(id1, id2)
    return this
  }

  override fun id(key: CharSequence?): EpoxyModel<CarouselNoSnap> {
    super.id(key)
    return this
  }

  override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<CarouselNoSnap> {
    super.id(key, *otherKeys)
    return this
  }

  override fun id(key: CharSequence?, id: Long): EpoxyModel<CarouselNoSnap> {
    super.id(key, id)
    return this
  }

  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
    // The carousel always takes the full row in a grid.
    return totalSpanCount
  }

  public override fun getViewType(): Int {
    // A constant view type, because no layout resource exists to derive one from.
    return 0
  }

  override fun shouldSaveViewState(): Boolean {
    // Asks Epoxy to save and restore this carousel's view state, such as its scroll position,
    // across recycling.
    return true
  }
}
