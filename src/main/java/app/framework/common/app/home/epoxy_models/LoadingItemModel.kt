/*
 * Epoxy model for a LoadingItem view built in code, whose only prop is a background color tracked
 * by bit 0 of fieldsSet: when the bit is set the color is 0, otherwise it is -1. The one-argument
 * bind applies the color outright. The two-argument bind touches the view only when the previous
 * model was another type, or when the previous model had bit 0 set and this one does not. Hooks a
 * and b run Epoxy's check that props did not change after the model was added. The id, show, hide
 * and spanSizeOverride overrides delegate to the base class and return this for chaining, and
 * reset clears the bit.
 */
package app.framework.common.app.home.epoxy_models

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import com.tibok.app.R
import app.ui.binding.ChapterLoadingBinding
import java.util.BitSet

class LoadingItemModel : EpoxyModel<LoadingItem>(), GeneratedModel<LoadingItem> {
    // One bit for each prop that was set explicitly.
    @JvmField
    val fieldsSet = BitSet(1)

    public override fun getDefaultLayout(): Int {
        // The view comes from buildView, so there is no layout resource to return.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun buildView(parent: ViewGroup): View {
        val context = parent.context
        // LoadingItem inflates and adds its content itself.
        val view = LoadingItem(context, null, 0)

        // Full width with content height, so the loading row spans the list horizontally.
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.WRAP_CONTENT
        )

        return view

    }

    // Runs before the view is bound.
    override fun a(`object`: LoadingItem, position: Int) {
        // Fails if a prop was changed between adding the model to the controller and binding it.
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        // There is no required prop, so no check follows the registration, unlike models that
        // demand a value.
        addWithDebugValidation(controller)
    }

    // Runs after the view is bound.
    override fun b(position: Int, `object`: LoadingItem) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed during the bind call.",
            position
        )
    }

    override fun bind(`object`: LoadingItem) {
        // For example, with bit 0 set the view gets color 0; after reset the bit is clear and it
        // gets -1.
        if (fieldsSet.get(0)) {
            `object`.setBackgroundColor(0)
        } else {
            `object`.setBackgroundColor(-1)
        }
    }

    override fun bind(`object`: LoadingItem, previousModel: EpoxyModel<*>) {
        // Another model type gives nothing to compare with, so the color is applied outright.
        if (previousModel !is LoadingItemModel) {
            if (fieldsSet.get(0)) {
                `object`.setBackgroundColor(0)
            } else {
                `object`.setBackgroundColor(-1)
            }
        } else {
            val that = previousModel
            if (fieldsSet.get(0)) {
                // color is always 0, nothing to rebind
            } else if (that.fieldsSet.get(0)) {
                // The previous model painted color 0 and this one wants the default, so -1 is
                // restored.
                `object`.setBackgroundColor(-1)
            }
        }
    }

    override fun unbind(`object`: LoadingItem) {
        super.unbind(`object`)
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is LoadingItemModel) return false
        // There are no fields beyond the base class, so equality rests on super.equals.
        if (!super.equals(other)) return false

        return true
    }

    override fun hashCode(): Int {
        // No prop values are folded in, only the base hash scaled by a fixed multiplier.
        var result = super.hashCode()
        result = 28629151 * result
        return result
    }

    override fun toString(): String {
        // The color is printed as the literal 0 rather than read from a field.
        return "LoadingItemModel_{" +
                "color_Int=" + 0 +
                "}" + super.toString()
    }

    override fun onVisibilityStateChanged(visibilityState: Int, `object`: LoadingItem) {
        super.onVisibilityStateChanged(visibilityState, `object`)
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        `object`: LoadingItem
    ) {
        super.onVisibilityChanged(
            percentVisibleHeight,
            percentVisibleWidth,
            visibleHeight,
            visibleWidth,
            `object`
        )
    }

    /**
     * Returns the concrete model type so calls chain without casting.
     */
    fun withId(id: String): LoadingItemModel {
        super.id(id)
        return this
    }

    fun withSpanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): LoadingItemModel {
        super.spanSizeOverride(spanSizeOverride)
        return this
    }

    override fun id(id: Long): EpoxyModel<LoadingItem> {
        super.id(id)
        return this
    }

    override fun id(key1: CharSequence?): EpoxyModel<LoadingItem> {
        super.id(key1)
        return this
    }

    override fun id(key1: Long, key2: Long): EpoxyModel<LoadingItem> {
        super.id(key1, key2)
        return this
    }

    override fun id(key1: CharSequence?, vararg key: CharSequence?): EpoxyModel<LoadingItem> {
        super.id(key1, *key)
        return this
    }

    override fun id(vararg key: Number?): EpoxyModel<LoadingItem> {
        super.id(*key)
        return this
    }

    override fun id(key1: CharSequence?, key2: Long): EpoxyModel<LoadingItem> {
        super.id(key1, key2)
        return this
    }

    override fun show(show: Boolean): EpoxyModel<LoadingItem> {
        super.show(show)
        return this
    }

    override fun show(): EpoxyModel<LoadingItem> {
        super.show()
        return this
    }

    override fun hide(): EpoxyModel<LoadingItem> {
        super.hide()
        return this
    }

    override fun spanSizeOverride(spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): EpoxyModel<LoadingItem> {
        super.spanSizeOverride(spanSizeOverride)
        return this
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Always fills the whole row of a grid parent.
        return totalSpanCount
    }

    public override fun getViewType(): Int {
        return 0
    }

    override fun layout(layout: Int): EpoxyModel<LoadingItem> {
        // Views are created in buildView, so a layout resource cannot be set.
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun reset(): EpoxyModel<LoadingItem> {
        // Clearing the bit returns the background to the default -1 on the next bind.
        fieldsSet.clear()

        super.reset()
        return this
    }
}
