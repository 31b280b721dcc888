/*
 * An Epoxy model that builds a PaymentCarouselNoSnap view in code and pushes nested models, a
 * padding choice, a visible-count setting and an optional item decoration into it. Setters record
 * each assignment as a bit in assignedAttributes and call onMutation, and addTo rejects the model
 * unless the models bit is set. On a first bind, applyAttributes writes every prop. When Epoxy
 * passes a previously bound model of this type, the diffing bind compares bits and values against
 * it and rewrites mostly what changed. unbind clears the decoration, cancels the nested
 * controller's pending build and detaches the adapter so the view can be recycled.
 */
package app.framework.common.app.payment.epoxy_models

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet

class PaymentCarouselNoSnapModel_ : EpoxyModel<PaymentCarouselNoSnap>(), GeneratedModel<PaymentCarouselNoSnap>,
  PaymentCarouselNoSnapModelBuilder {
  /**
   * Nested models shown in the carousel; stays null until models() is called, and addTo throws
   * while bit 1 is unset.
   */
  var models: List<EpoxyModel<*>>? = null

  // Which attributes have been assigned (1: models, 2/6/7: padding variants, 4/5: visible count variants)
  val assignedAttributes = BitSet(8)
  /**
   * Only whether this is null takes part in equals, hashCode and the diffing bind, so swapping one
   * non-null decoration for another is not seen as a change.
   */
  var itemDecoration: RecyclerView.ItemDecoration? = null
  /**
   * -1 means unset; zeroPaddingDp sets 0 and reset restores -1, and applyAttributes passes it to
   * setPaddingDp even when bit 7 is clear.
   */
  var paddingDp: Int = -1

  /**
   * Checks, with the adapter position, that the model was not mutated between being added to the
   * controller and being bound.
   */
  override fun a(view: PaymentCarouselNoSnap, position: Int) {
    validateStateHasNotChangedSinceAdded(
      "The model was changed between being added to the controller and being bound.",
      position
    )
  }

  override fun addTo(controller: EpoxyController) {
    super.addTo(controller)
    // models is the one required prop: if bit 1 was never set, adding throws IllegalStateException
    // after the base addTo has run.
    addWithDebugValidation(controller)
    if (!assignedAttributes.get(1)) {
      throw IllegalStateException("A value is required for setModels")
    }
  }

  /**
   * Runs after props are set: fails if the model was mutated during bind, then strips the view's
   * decorations and re-adds its itemDecoration if one is set.
   */
  override fun b(position: Int, view: PaymentCarouselNoSnap) {
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    // Re-apply the carousel's item decoration after the props were set
    val itemDecorationCount = view.itemDecorationCount
    for (i in 0 until itemDecorationCount) {
      view.removeItemDecorationAt(i)
    }
    val decoration = view.itemDecoration
    if (decoration != null) {
      view.addItemDecoration(decoration)
    }
  }

  override fun bind(view: PaymentCarouselNoSnap) {
    applyAttributes(view)
  }

  /**
   * Built in code rather than from a layout: match-parent width and wrap-content height, padding
   * not clipped so items scroll into it, and nested scrolling off so vertical scrolls stay with
   * the parent.
   */
  override fun buildView(parent: ViewGroup): View {
    val view = PaymentCarouselNoSnap(parent.context)
    view.clipToPadding = false
    view.isNestedScrollingEnabled = false
    view.layoutParams = ViewGroup.MarginLayoutParams(
      ViewGroup.LayoutParams.MATCH_PARENT,
      ViewGroup.LayoutParams.WRAP_CONTENT
    )
    return view
  }

  fun applyAttributes(view: PaymentCarouselNoSnap) {
    val attrs = assignedAttributes
    // Padding precedence is bit 2 (null padding), then bit 6 (resource 0), then bit 7 (paddingDp);
    // with none set the dp call still runs, using -1 on a fresh model.
    if (attrs.get(2)) {
      view.setPadding(null)
    } else if (attrs.get(6)) {
      view.setPaddingRes(0)
    } else if (attrs.get(7)) {
      view.setPaddingDp(paddingDp)
    } else {
      view.setPaddingDp(paddingDp)
    }
    view.setHasFixedSize(false)
    // Bit 4 wins over bit 5; only when bit 5 alone is set is the prefetch count used instead of
    // the visible-count call.
    if (attrs.get(4)) {
      view.setNumViewsToShowOnScreen(0.0f)
    } else if (attrs.get(5)) {
      view.setInitialPrefetchItemCount(0)
    } else {
      view.setNumViewsToShowOnScreen(0.0f)
    }
    view.setModels(models)
    view.itemDecoration = itemDecoration
  }

  /**
   * Gives the fixed key "carouselNoSnap", so two such carousels in one controller would share an
   * id.
   */
  fun carouselNoSnapId(): PaymentCarouselNoSnapModel_ {
    super.id("carouselNoSnap")
    return this
  }

  /**
   * onMutation runs before the assignment so Epoxy can reject changes to a model already added to
   * a controller.
   */
  fun models(models: ArrayList<EpoxyModel<*>>): PaymentCarouselNoSnapModel_ {
    assignedAttributes.set(1)
    onMutation()
    this.models = models
    return this
  }

  /**
   * Compares the base model, decoration presence, models by list equality and paddingDp; Epoxy's
   * diffing uses this to decide whether a rebind is needed.
   */
  override fun equals(other: Any?): Boolean {
    if (other === this) {
      return true
    }
    if (other !is PaymentCarouselNoSnapModel_) {
      return false
    }
    if (!super.equals(other)) {
      return false
    }
    if ((itemDecoration == null) != (other.itemDecoration == null)) {
      return false
    }
    if (models != other.models) {
      return false
    }
    if (java.lang.Float.compare(0.0f, 0.0f) != 0) {
      return false
    }
    return paddingDp == other.paddingDp
  }

  /**
   * Moves padding to the dp branch: bit 7 set and bits 2 and 6 cleared, so applyAttributes calls
   * setPaddingDp(0).
   */
  fun zeroPaddingDp(): PaymentCarouselNoSnapModel_ {
    val attrs = assignedAttributes
    attrs.set(7)
    attrs.clear(2)
    attrs.clear(6)
    onMutation()
    paddingDp = 0
    return this
  }

  /**
   * The view comes from buildView, so any request for a layout resource fails here and in
   * layout().
   */
  override fun getDefaultLayout(): Int {
    throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
  }

  /**
   * Mixes the same fields equals compares, so equal models hash equally; with no decoration, null
   * models and paddingDp -1 it is (super.hashCode() * 28629151 + 0) * 31 * 887503681 - 1, with Int
   * overflow wrapping.
   */
  override fun hashCode(): Int {
    val result = (super.hashCode() * 28629151 + (if (itemDecoration != null) 1 else 0)) * 31
    return (result + (models?.hashCode() ?: 0)) * 887503681 + paddingDp
  }

  override fun hide(): EpoxyModel<PaymentCarouselNoSnap> {
    super.hide()
    return this
  }

  override fun id(id: Long): EpoxyModel<PaymentCarouselNoSnap> {
    super.id(id)
    return this
  }

  override fun layout(layoutRes: Int): EpoxyModel<PaymentCarouselNoSnap> {
    throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
  }

  override fun onVisibilityChanged(
    percentVisibleHeight: Float,
    percentVisibleWidth: Float,
    visibleHeight: Int,
    visibleWidth: Int,
    view: PaymentCarouselNoSnap
  ) {
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view)
  }

  override fun onVisibilityStateChanged(visibilityState: Int, view: PaymentCarouselNoSnap) {
    super.onVisibilityStateChanged(visibilityState, view)
  }

  /**
   * Returns every bit and field to its unset value, so addTo fails again until models() is called.
   */
  override fun reset(): EpoxyModel<PaymentCarouselNoSnap> {
    assignedAttributes.clear()
    itemDecoration = null
    models = null
    paddingDp = -1
    super.reset()
    return this
  }

  override fun show(): EpoxyModel<PaymentCarouselNoSnap> {
    super.show()
    return this
  }

  override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<PaymentCarouselNoSnap> {
    super.spanSizeOverride(spanSizeCallback)
    return this
  }

  override fun toString(): String {
    return "PaymentCarouselNoSnapModel_{itemDecoration_ItemDecoration=" + itemDecoration + ", models_List=" + models +
      ", padding_Padding=null, hasFixedSize_Boolean=false, numViewsToShowOnScreen_Float=0.0, initialPrefetchItemCount_Int=0, paddingRes_Int=0, paddingDp_Int=" +
      paddingDp + "}" + super.toString()
  }

  /**
   * Passing true to swapAdapter removes and recycles the inner item views instead of keeping them
   * attached.
   */
  override fun unbind(view: PaymentCarouselNoSnap) {
    super.unbind(view)
    view.itemDecoration = null
    val controller = view.epoxyController
    if (controller != null) {
      controller.cancelPendingModelBuild()
    }
    view.epoxyController = null
    view.swapAdapter(null, true)
  }

  /**
   * A previous model of another type gets a full applyAttributes; otherwise each group is compared
   * with the previous model, e.g. both with bit 7 and paddingDp 8 versus 0 calls setPaddingDp(8),
   * while equal values call nothing.
   */
  override fun bind(view: PaymentCarouselNoSnap, previouslyBoundModel: EpoxyModel<*>) {
    if (previouslyBoundModel !is PaymentCarouselNoSnapModel_) {
      applyAttributes(view)
      return
    }
    val previous = previouslyBoundModel
    val attrs = assignedAttributes
    if (attrs.get(2)) {
      if (!previous.assignedAttributes.get(2)) {
        view.setPadding(null)
      }
    } else if (attrs.get(6)) {
      // The padding resource is always 0, so nothing changes
    } else if (attrs.get(7)) {
      if (paddingDp != previous.paddingDp) {
        view.setPaddingDp(paddingDp)
      }
    } else if (!previous.assignedAttributes.get(2)) {
      val previousAttrs = previous.assignedAttributes
      if (previousAttrs.get(6) || previousAttrs.get(7)) {
        view.setPaddingDp(paddingDp)
      }
    } else {
      view.setPaddingDp(paddingDp)
    }
    if (attrs.get(4)) {
      if (java.lang.Float.compare(0.0f, 0.0f) != 0) {
        view.setNumViewsToShowOnScreen(0.0f)
      }
    } else if (!attrs.get(5)) {
      val previousAttrs = previous.assignedAttributes
      if (previousAttrs.get(4) || previousAttrs.get(5)) {
        view.setNumViewsToShowOnScreen(0.0f)
      }
    }
    // Nested models are pushed only when the lists differ by equals, so an unchanged inner
    // carousel is not rebuilt.
    if (models != previous.models) {
      view.setModels(models)
    }
    val decoration = itemDecoration
    if ((decoration == null) != (previous.itemDecoration == null)) {
      view.itemDecoration = decoration
    }
  }

  override fun id(vararg ids: Number?): EpoxyModel<PaymentCarouselNoSnap> {
    super.id(*ids)
    return this
  }

  override fun show(show: Boolean): EpoxyModel<PaymentCarouselNoSnap> {
    super.show(show)
    return this
  }

  override fun id(id1: Long, id2: Long): EpoxyModel<PaymentCarouselNoSnap> {
    super.id(id1, id2)
    return this
  }

  override fun id(key: CharSequence?): EpoxyModel<PaymentCarouselNoSnap> {
    super.id(key)
    return this
  }

  override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<PaymentCarouselNoSnap> {
    super.id(key, *otherKeys)
    return this
  }

  override fun id(key: CharSequence?, id: Long): EpoxyModel<PaymentCarouselNoSnap> {
    super.id(key, id)
    return this
  }

  /**
   * Takes every span, so in a grid the carousel fills a whole row.
   */
  override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
    return totalSpanCount
  }

  override fun getViewType(): Int {
    return 0
  }

  /**
   * Lets Epoxy save and restore this view's state, such as its scroll position, across recycling.
   */
  override fun shouldSaveViewState(): Boolean {
    return true
  }
}
