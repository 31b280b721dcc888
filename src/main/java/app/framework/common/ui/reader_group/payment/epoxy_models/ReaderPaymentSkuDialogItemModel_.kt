/*
 * Connects one purchasable SKU entry to a ReaderPaymentSkuDialogItem view inside an Epoxy list,
 * building the view in code instead of inflating a layout. The model holds the theme id, product,
 * selection position, index and two listeners, and copies them onto the view when it is bound.
 * When Epoxy passes the previously bound model, only the values that differ are pushed again.
 * addTo rejects the model unless the product and themeId bits of assignedFields are set. reset
 * returns everything to its defaults so the instance can be reused.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import android.view.View
import android.view.ViewGroup

import app.framework.common.app.premium.SkuWrapper

import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel

import java.util.BitSet

import listener.PurchaseVisibleListener

class ReaderPaymentSkuDialogItemModel_ : EpoxyModel<ReaderPaymentSkuDialogItem>(),
    GeneratedModel<ReaderPaymentSkuDialogItem> {
    /**
     * addTo reads bit 0 (themeId) and bit 3 (product); reset clears every bit.
     */
    val assignedFields = BitSet(7)
    /**
     * Nullable here, but bindFields unwraps it with !!, so it must hold a value before a full
     * bind.
     */
    var themeId: Int? = null
    var realIndex = 0
    var selectPos = 0
    var product: SkuWrapper? = null
    /**
     * Kept with star types and cast to Function1<Int, Unit> only when handed to the view.
     */
    var listener: Function1<*, *>? = null
    var fullVisibleChangeListener: PurchaseVisibleListener? = null

    fun withId(id: String): ReaderPaymentSkuDialogItemModel_ {
        super.id(id)
        return this
    }

    /**
     * Width matches the parent and height wraps the content; MarginLayoutParams lets margins be
     * applied to the row later.
     */
    override fun buildView(parent: ViewGroup): View {
        val view = ReaderPaymentSkuDialogItem(parent.context).apply {
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
        return view
    }

    /**
     * Clears all three view callbacks so a recycled view keeps no reference to this model's
     * handlers.
     */
    override fun unbind(view: ReaderPaymentSkuDialogItem) {
        super.unbind(view)
        view.apply {
            setListener(null)
            setLimitFinishListener(null)
            setFullVisibleChangeListener(null)
        }
    }

    override fun bind(view: ReaderPaymentSkuDialogItem) {
        bindFields(view)
    }

    /**
     * Checks that the model's state is unchanged between being added and being bound; position
     * only feeds the error message.
     */
    override fun a(item: ReaderPaymentSkuDialogItem, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.", position
        )
    }

    /**
     * Runs the same check after binding, then calls bindProduct, so it sees the fields bindFields
     * or the diff bind has just set.
     */
    override fun b(position: Int, item: ReaderPaymentSkuDialogItem) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        item.bindProduct()
    }

    /**
     * Diff bind used on rebinds: a setter runs only when its value differs from the previous
     * model's. For example, selectPos 2 before and 2 now skips the call, while 2 before and 3 now
     * sets it.
     */
    override fun bind(view: ReaderPaymentSkuDialogItem, previous: EpoxyModel<*>) {
        if (previous !is ReaderPaymentSkuDialogItemModel_) {
            bindFields(view)
            return
        }
        if (selectPos != previous.selectPos) {
            view.selectPos = selectPos
        }
        // Compares with equals; if both products are null nothing happens, and if only the old one
        // was set the view is cleared to null.
        if (product != null) {
            if (product != previous.product) {
                view.product = product
            }
        } else if (previous.product != null) {
            view.product = product
        }
        if (realIndex != previous.realIndex) {
            view.realIndex = realIndex
        }
        // Listeners are compared only by null versus non-null, so replacing one non-null listener
        // with another leaves the view's current one in place.
        if ((fullVisibleChangeListener == null) != (previous.fullVisibleChangeListener == null)) {
            view.setFullVisibleChangeListener(fullVisibleChangeListener)
        }
        if (if (themeId != null) themeId != previous.themeId else previous.themeId != null) {
            view.setThemeId(themeId!!)
        }
        if ((listener == null) != (previous.listener == null)) {
            view.setListener(listener as Function1<Int, Unit>?)
        }
    }

    /**
     * Full bind used when there is no comparable previous model; it always clears the limit-finish
     * listener, which this model never sets.
     */
    fun bindFields(view: ReaderPaymentSkuDialogItem) {
        view.apply {
            selectPos = this@ReaderPaymentSkuDialogItemModel_.selectPos
            product = this@ReaderPaymentSkuDialogItemModel_.product
            realIndex = this@ReaderPaymentSkuDialogItemModel_.realIndex
            setFullVisibleChangeListener(fullVisibleChangeListener)
            setLimitFinishListener(null)
            setThemeId(this@ReaderPaymentSkuDialogItemModel_.themeId!!)
            setListener(listener as Function1<Int, Unit>?)
        }
    }

    /**
     * Always returns the full span count, so the row fills the grid's width whatever the column
     * count.
     */
    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        return totalSpanCount
    }

    /**
     * The required-field checks run after the model is already added to the controller, so a
     * missing value throws at that point.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        if (!assignedFields[3]) {
            throw IllegalStateException("A value is required for product")
        }
        if (!assignedFields[0]) {
            throw IllegalStateException("A value is required for themeId")
        }
    }

    /**
     * Clears the assigned bits and every field before the base class resets its own state.
     */
    override fun reset(): EpoxyModel<ReaderPaymentSkuDialogItem> {
        assignedFields.clear()
        themeId = null
        realIndex = 0
        selectPos = 0
        product = null
        listener = null
        fullVisibleChangeListener = null
        super.reset()
        return this
    }

    /**
     * There is no layout resource; views come only from buildView.
     */
    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun layout(layoutRes: Int): EpoxyModel<ReaderPaymentSkuDialogItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    /**
     * Chainable wrapper that returns this concrete type instead of the base model type.
     */
    fun setSpanSize(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): ReaderPaymentSkuDialogItemModel_ {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun toString(): String {
        return "ReaderPaymentSkuDialogItemModel_{" +
                "themeId_Int=" + themeId +
                ", realIndex_Int=" + realIndex +
                ", selectPos_Int=" + selectPos +
                ", product_SkuWrapper=" + product +
                "}" + super.toString()
    }

    override fun getViewType(): Int {
        return 0
    }

    /**
     * Listeners count only by whether they are null, matching the diff bind, so two models with
     * different non-null listeners are equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is ReaderPaymentSkuDialogItemModel_) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        val that = other
        if (if (if (themeId != null) themeId != that.themeId else that.themeId != null) true else false) {
            return false
        }
        if (realIndex != that.realIndex) {
            return false
        }
        if (selectPos != that.selectPos) {
            return false
        }
        if (if (if (product != null) product != that.product else that.product != null) true else false) {
            return false
        }
        if ((listener == null) != (that.listener == null)) {
            return false
        }
        return (fullVisibleChangeListener == null) == (that.fullVisibleChangeListener == null)
    }

    /**
     * The listeners add 1 or 0 to the hash, consistent with their null-only check in equals.
     */
    override fun hashCode(): Int {
        var result = super.hashCode() * 28629151
        result = result + if (themeId != null) themeId.hashCode() else 0
        result = 31 * result + realIndex
        result = 31 * result + selectPos
        result = 31 * result + if (product != null) product.hashCode() else 0
        result = 31 * result + if (listener != null) 1 else 0
        result = 961 * result + if (fullVisibleChangeListener != null) 1 else 0
        return result
    }

    override fun hide(): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.hide()
        return this
    }

    override fun show(): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.show()
        return this
    }

    override fun show(show: Boolean): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.show(show)
        return this
    }

    override fun id(id: Long): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.id(id)
        return this
    }

    override fun id(vararg ids: Number): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.id(*ids)
        return this
    }

    override fun id(key1: Long, key2: Long): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.id(key1, key2)
        return this
    }

    override fun id(id: CharSequence): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence, vararg idDebugIds: CharSequence): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.id(id, *idDebugIds)
        return this
    }

    override fun id(key1: CharSequence, key2: Long): EpoxyModel<ReaderPaymentSkuDialogItem> {
        super.id(key1, key2)
        return this
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        view: ReaderPaymentSkuDialogItem
    ) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view)
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: ReaderPaymentSkuDialogItem) {
        super.onVisibilityStateChanged(visibilityState, view)
    }
}
