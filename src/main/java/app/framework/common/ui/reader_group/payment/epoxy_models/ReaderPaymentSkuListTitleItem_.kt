/*
 * Epoxy model for the title row of the reader's SKU list, drawn from R.layout.reader_payment
 * through a ViewBindingHolder. It adds controller validation, gives a fixed default id, and bases
 * equality and hash on title together with the base model's state. Every id, layout, span and
 * visibility override calls the parent and returns this, so calls can be chained. reset always
 * throws.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import app.framework.common.app.home.model_helpers.ViewBindingHolder
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.tibok.app.R

open class ReaderPaymentSkuListTitleItem_ : ReaderPaymentSkuListTitleItem(), GeneratedModel<ViewBindingHolder> {

    /**
     * Base registration is followed by a debug check that catches changes made to the model after
     * it was added.
     */
    @Suppress("DEPRECATION")
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
    }

    override fun reset(): EpoxyModel<ViewBindingHolder> {
        // title does not accept null, so clearing it always fails
        throw NullPointerException()
    }

    /**
     * Fails if the model changed between being added to the controller and being bound; position
     * is used only in the error message.
     */
    override fun a(holder: ViewBindingHolder, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position)
    }

    /**
     * Repeats the check after binding, catching changes made while binding ran.
     */
    override fun b(position: Int, holder: ViewBindingHolder) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
    }

    /**
     * Unlike views built in code, this model supplies a layout resource that the holder binds
     * against.
     */
    override fun getDefaultLayout(): Int {
        return R.layout.reader_payment
    }

    /**
     * Fixed string id, so two title models added to the same controller would share an id.
     */
    fun withDefaultId(): ReaderPaymentSkuListTitleItem_ {
        super.id("paymentSkuListTitleItem")
        return this
    }

    fun withSpanSize(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): ReaderPaymentSkuListTitleItem_ {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun spanSizeOverride(spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<ViewBindingHolder> {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun show(): EpoxyModel<ViewBindingHolder> {
        super.show()
        return this
    }

    override fun show(show: Boolean): EpoxyModel<ViewBindingHolder> {
        super.show(show)
        return this
    }

    override fun hide(): EpoxyModel<ViewBindingHolder> {
        super.hide()
        return this
    }

    override fun layout(layout: Int): EpoxyModel<ViewBindingHolder> {
        super.layout(layout)
        return this
    }

    override fun id(id: CharSequence): EpoxyModel<ViewBindingHolder> {
        super.id(id)
        return this
    }

    override fun id(id: CharSequence, vararg idDebugIds: CharSequence): EpoxyModel<ViewBindingHolder> {
        super.id(id, *idDebugIds)
        return this
    }

    override fun id(key1: CharSequence, key2: Long): EpoxyModel<ViewBindingHolder> {
        super.id(key1, key2)
        return this
    }

    override fun id(vararg ids: Number): EpoxyModel<ViewBindingHolder> {
        super.id(*ids)
        return this
    }

    override fun id(key1: Long, key2: Long): EpoxyModel<ViewBindingHolder> {
        super.id(key1, key2)
        return this
    }

    override fun id(id: Long): EpoxyModel<ViewBindingHolder> {
        super.id(id)
        return this
    }

    /**
     * Beyond the base model's state, only title decides equality, so a new title string makes
     * Epoxy rebind the row.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is ReaderPaymentSkuListTitleItem_) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        return title == other.title
    }

    /**
     * Hash mirrors equals: base hash scaled by a constant, plus title's hash.
     */
    override fun hashCode(): Int {
        val result = super.hashCode() * 28629151
        return result + title.hashCode()
    }

    override fun toString(): String {
        return "ReaderPaymentSkuListTitleItem_{" +
                "title=" + title +
                "}" + super.toString()
    }

    /**
     * Pure pass-through to the deprecated base callback; the suppression only silences the
     * warning.
     */
    override fun onVisibilityStateChanged(visibilityState: Int, holder: ViewBindingHolder?) {
        @Suppress("DEPRECATION")
        super.onVisibilityStateChanged(visibilityState, holder)
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        holder: ViewBindingHolder?
    ) {
        @Suppress("DEPRECATION")
        super.onVisibilityChanged(
            percentVisibleHeight,
            percentVisibleWidth,
            visibleHeight,
            visibleWidth,
            holder
        )
    }

    /**
     * Delegates to the base unbind with nothing extra to release.
     */
    override fun unbind(holder: ViewBindingHolder) {
        @Suppress("DEPRECATION")
        super.unbind(holder)
    }
}
