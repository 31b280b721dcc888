/*
 * Epoxy model that builds a TitleItem in code and binds padding, top margin, click listener,
 * recommend and background radius to it. setFlags records which of margin, padding and recommend
 * were assigned; addTo rejects a model without padding or recommend, and bind uses flag 1 to
 * choose between the assigned margin and a default. Partial bind pushes only values that differ
 * from the previous model, and equals and hashCode decide whether a rebind happens at all.
 */
package app.framework.common.app.home.epoxy_models

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback
import com.airbnb.epoxy.GeneratedModel
import group.deny.app.util.AppUtils
import app.model2.StoreRecommend
import java.util.Arrays
import java.util.BitSet

class TitleItemModel : EpoxyModel<TitleItem>(), GeneratedModel<TitleItem> {
    // Tracks which attributes have been explicitly assigned
    val setFlags = BitSet(6)

    var margin: Int = 0
        set(value) {
            setFlags.set(1)
            field = value
        }

    /**
     * Assigning padding, null included, sets flag 2 and satisfies addTo; a null value makes bind
     * leave the view's padding as it was.
     */
    var padding: IntArray? = null
        set(value) {
            setFlags.set(2)
            field = value
        }

    /**
     * bgRadius has no flag: every full bind calls applyBackground with it, including the default
     * 0.
     */
    var bgRadius: Int = 0

    var recommend: StoreRecommend? = null
        set(value) {
            setFlags.set(4)
            field = value
        }

    /**
     * The listener counts only as null or non-null in equals, hashCode and partial bind, so a
     * different non-null lambda does not reach the view through a partial bind.
     */
    var listener: ((any: Any?) -> Unit)? = null

    override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // Required values are checked after the model has been added and validated; a missing
        // padding or recommend throws IllegalStateException.
        if (!setFlags.get(2)) {
            throw IllegalStateException("A value is required for setPadding")
        }
        if (!setFlags.get(4)) {
            throw IllegalStateException("A value is required for recommend")
        }
    }

    override fun buildView(parent: ViewGroup): TitleItem {
        return TitleItem(parent.context).apply {
            // bind casts the view's layout params to MarginLayoutParams for the top margin, which
            // is why these are set when the view is built.
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun bind(view: TitleItem) {
        padding?.let { view.setPadding(it) }
        // Without flag 1 the top margin is reset to dipToPxFloat(0), so a recycled view drops a
        // margin left by an earlier item.
        if (setFlags.get(1)) {
            val margin = margin
            val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = margin
            view.layoutParams = layoutParams
        } else {
            val margin = AppUtils.dipToPxFloat(0.0f).toInt()
            val layoutParams2 = view.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams2.topMargin = margin
            view.layoutParams = layoutParams2
        }
        view.clickListener = listener
        recommend?.let { view.recommend = it }
        view.applyBackground(bgRadius)
    }

    override fun bind(view: TitleItem, previouslyBoundModel: EpoxyModel<*>?) {
        val previousModel = previouslyBoundModel as? TitleItemModel
        if (previousModel == null) {
            bind(view)
        } else {
            // Arrays.equals compares contents, so two separate arrays both holding [8, 4, 8, 4]
            // cause no rebind; a null new value leaves the view untouched.
            if (!Arrays.equals(padding, previousModel.padding)) padding?.let { view.setPadding(it) }
            // The margin is pushed only when the explicit value changed, or reset to the default
            // when only the previous model had set one.
            if (setFlags.get(1)) {
                val margin = margin
                if (margin != previousModel.margin) {
                    val layoutParams =
                        view.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.topMargin = margin
                    view.layoutParams = layoutParams
                }
            } else if (previousModel.setFlags.get(1)) {
                val margin = AppUtils.dipToPxFloat(0.0f).toInt()
                val layoutParams2 =
                    view.layoutParams as ViewGroup.MarginLayoutParams
                layoutParams2.topMargin = margin
                view.layoutParams = layoutParams2
            }
            if ((listener == null) != (previousModel.listener == null)) view.clickListener =
                listener
            if (recommend != null) {
                if (recommend != previousModel.recommend) {
                    recommend?.let { view.recommend = it }
                }
            } else if (previousModel.recommend != null) recommend?.let { view.recommend = it }
            // The radius is reapplied only when it differs, since the view still carries the
            // background from its previous bind.
            if (bgRadius != previousModel.bgRadius) {
                view.applyBackground(bgRadius)
            }
        }
    }

    /**
     * Fields are compared by the same rules hashCode uses: padding by contents, recommend
     * null-safely, listener by nullness, so equal models hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !== this) {
            if (other !is TitleItemModel) {
                return false
            }
            if (!super.equals(other)) {
                return false
            }
            if (margin != other.margin) {
                return false
            }
            if (!Arrays.equals(padding, other.padding)) {
                return false
            }
            if (bgRadius != other.bgRadius) {
                return false
            }
            if (recommend != null) {
                if (recommend != other.recommend) {
                    return false
                }
            } else if (other.recommend != null) return false
            return (listener == null) == (other.listener == null)
        }
        return true
    }

    override fun hashCode(): Int {
        // hashCode feeds Epoxy's check that a model was not changed after being added, so
        // padding's contents, not its reference, are mixed in.
        var result: Int = super.hashCode()
        // 887503681 == 31^6
        result = 887503681 * result + margin
        result = 31 * result + Arrays.hashCode(padding)
        result = 31 * result + bgRadius
        result = 31 * result + (if (recommend != null) recommend.hashCode() else 0)
        result = 31 * result + if (listener != null) 1 else 0
        return result
    }

    override fun toString(): String {
        return "TitleItemModel_{color_Int=0, margin_Int=" + margin + ", padding_IntArray=" + padding + ", bgRadius_Int=" + bgRadius + ", recommend_StoreRecommend=" + recommend + "}" + super.toString()
    }

    override fun unbind(view: TitleItem) {
        super.unbind(view)
        // Dropping the listener stops a recycled view from calling back into this model.
        view.clickListener = null
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // The full span count makes the title fill a whole grid row.
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    fun withId(id: String): TitleItemModel {
        super.id(id)
        return this
    }

    fun withSpanSizeOverride(sizeOverride: SpanSizeOverrideCallback): TitleItemModel {
        super.spanSizeOverride(sizeOverride)
        return this
    }

    override fun spanSizeOverride(sizeOverride: SpanSizeOverrideCallback?): TitleItemModel {
        super.spanSizeOverride(sizeOverride)
        return this
    }

    public override fun layout(layout: Int): EpoxyModel<TitleItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float, percentVisibleWidth: Float,
        visibleTop: Int, visibleBottom: Int, view: TitleItem
    ) {
        super.onVisibilityChanged(
            percentVisibleHeight,
            percentVisibleWidth,
            visibleTop,
            visibleBottom,
            view
        )
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: TitleItem) {
        super.onVisibilityStateChanged(visibilityState, view)
    }

    /**
     * Per its message, throws if the model changed between being added to the controller and being
     * bound.
     */
    override fun a(view: TitleItem, currentIndex: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            currentIndex
        )
    }

    /**
     * bindRecommend runs only after the state check passes, once every value above has been pushed
     * into the view.
     */
    override fun b(currentIndex: Int, view: TitleItem) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", currentIndex)
        view.bindRecommend()
    }

    /**
     * The id, show and hide overloads return this typed as TitleItemModel so calls can be chained.
     */
    override fun id(key: CharSequence): TitleItemModel {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence, vararg keys: CharSequence): TitleItemModel {
        super.id(key, *keys)
        return this
    }

    override fun id(key: CharSequence, id: Long): TitleItemModel {
        super.id(key, id)
        return this
    }

    override fun id(id: Long): TitleItemModel {
        super.id(id)
        return this
    }

    override fun id(vararg ids: Number): TitleItemModel {
        super.id(*ids)
        return this
    }

    override fun id(id1: Long, id2: Long): TitleItemModel {
        super.id(id1, id2)
        return this
    }

    override fun hide(): TitleItemModel {
        super.hide()
        return this
    }

    override fun show(): TitleItemModel {
        super.show()
        return this
    }

    override fun show(show: Boolean): TitleItemModel {
        super.show(show)
        return this
    }

    override fun reset(): EpoxyModel<TitleItem> {
        // Flags are cleared too, so padding and recommend must be assigned again before addTo
        // accepts the model.
        margin = 0
        padding = null
        bgRadius = 0
        recommend = null
        listener = null
        setFlags.clear()
        super.reset()
        return this
    }
}
