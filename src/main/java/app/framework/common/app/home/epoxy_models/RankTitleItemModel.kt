/*
 * Epoxy model that builds a RankTitleItem in code and pushes its fields into it. setFlags records
 * which fields were assigned: addTo rejects a model lacking recommend or rankTitle, and bind uses
 * the flags to choose between an assigned value and a default. bind(view, previouslyBoundModel)
 * updates only what changed since the previous model, while equals and hashCode decide when Epoxy
 * rebinds at all and must stay in step with each other. unbind drops the listeners and reset
 * returns every field and flag to its start state.
 */
package app.framework.common.app.home.epoxy_models

import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModel.SpanSizeOverrideCallback
import com.airbnb.epoxy.GeneratedModel
import group.deny.app.util.AppUtils
import app.model2.RankTitle
import app.model2.StoreRecommend
import java.util.BitSet

class RankTitleItemModel : EpoxyModel<RankTitleItem>(), GeneratedModel<RankTitleItem> {

    // Tracks which attributes have been explicitly assigned
    val setFlags = BitSet(7)

    var index: Int = 0

    var margin: Int = 0

    var paddingTop: Int = 0

    /**
     * Assigning recommend, even null, sets flag 3 and so passes addTo's check; bind skips a null
     * value.
     */
    var recommend: StoreRecommend? = null
        set(value) {
            setFlags.set(3)
            field = value
        }

    /**
     * Assigning rankTitle, null included, sets flag 4, which addTo requires.
     */
    var rankTitle: RankTitle? = null
        set(value) {
            setFlags.set(4)
            field = value
        }

    /**
     * Both callbacks count only as null or non-null in equals, hashCode and partial bind, so
     * swapping one non-null lambda for another neither makes models unequal nor reaches the view
     * through a partial bind.
     */
    var listener: ((any: Any?) -> Unit)? = null

    var changeListener: ((any: Any?, any2: Any?) -> Unit)? = null

    override fun getDefaultLayout(): Int {
        // The view comes from buildView, so there is no layout resource and asking for one fails
        // at once.
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        // The required-field checks run after the model has been added and debug-validated; a
        // missing value throws IllegalStateException.
        addWithDebugValidation(controller)
        if (!setFlags.get(3)) {
            throw IllegalStateException("A value is required for recommend")
        }
        if (!setFlags.get(4)) {
            throw IllegalStateException("A value is required for rankTitle")
        }
    }

    override fun buildView(parent: ViewGroup): RankTitleItem {
        return RankTitleItem(parent.context).apply {
            // bind casts view.layoutParams to MarginLayoutParams to set topMargin, which is why
            // these params are created here; other params would fail that cast.
            layoutParams = ViewGroup.MarginLayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    override fun bind(view: RankTitleItem) {
        // Flag 1 decides whether the model's margin is used; without it the top margin is reset to
        // dipToPxFloat(0), so a recycled view drops a margin left by an earlier item.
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
        view.changeListener = changeListener
        view.index = index
        view.clickListener = listener
        recommend?.let { view.recommend = it }
        // With flag 2 the top padding is paddingTop and the other three sides are zero; otherwise
        // the view applies its own padding through applyPadding.
        if (setFlags.get(2)) {
            view.setPadding(0, paddingTop, 0, 0)
        } else view.applyPadding()
        rankTitle?.let { view.rankTitle = it }
    }

    override fun bind(view: RankTitleItem, previouslyBoundModel: EpoxyModel<*>?) {
        // A previous model of another type gives no baseline to diff against, so the full bind
        // runs instead.
        val previousModel = previouslyBoundModel as? RankTitleItemModel
        if (previousModel == null) {
            bind(view)
        } else {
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
            if ((changeListener == null) != (previousModel.changeListener == null)) view.changeListener =
                changeListener
            if (index != previousModel.index) view.index = index
            if ((listener == null) != (previousModel.listener == null)) view.clickListener =
                listener
            // A null recommend leaves the view's current value in place.
            val recommend = recommend
            if (recommend != null) {
                if (recommend != previousModel.recommend) {
                    view.recommend = recommend
                }
            }
            // Padding follows the margin pattern: a changed explicit value is reapplied, and
            // applyPadding runs only when the previous model had an explicit value this one lacks.
            if (setFlags.get(2)) {
                if (paddingTop != previousModel.paddingTop) view.setPadding(
                    0,
                    paddingTop,
                    0,
                    0
                )
            } else if (previousModel.setFlags.get(2)) view.applyPadding()
            val rankTitle = rankTitle
            if (rankTitle != null) {
                if (rankTitle != previousModel.rankTitle) {
                    view.rankTitle = rankTitle
                }
            }
        }
    }

    /**
     * Fields are compared the way hashCode mixes them, with nullable objects compared null-safely
     * and listeners only by nullness, so equal models hash alike.
     */
    override fun equals(other: Any?): Boolean {
        if (other !== this) {
            if (other !is RankTitleItemModel) {
                return false
            }
            if (!super.equals(other)) {
                return false
            }
            if (index != other.index) {
                return false
            }
            if (margin != other.margin) {
                return false
            }
            if (paddingTop != other.paddingTop) {
                return false
            }
            if (recommend != null) {
                if (recommend != other.recommend) {
                    return false
                }
            } else if (other.recommend != null) return false
            if (rankTitle != null) {
                if (rankTitle != other.rankTitle) {
                    return false
                }
            } else if (other.rankTitle != null) return false
            if ((listener == null) != (other.listener == null)) {
                return false
            }
            return (changeListener == null) == (other.changeListener == null)
        }
        return true
    }

    override fun hashCode(): Int {
        // hashCode feeds Epoxy's check that a model has not changed after being added, so each
        // field that affects the bound view has to be mixed in here.
        var result: Int = super.hashCode()
        // 28629151 == 31^5
        result = 28629151 * result + index
        result = 31 * result + margin
        result = 31 * result + paddingTop
        result = 31 * result + (if (recommend != null) recommend.hashCode() else 0)
        result = 31 * result + (if (rankTitle != null) rankTitle.hashCode() else 0)
        result = 31 * result + if (listener != null) 1 else 0
        result = 31 * result + if (changeListener != null) 1 else 0
        return result
    }

    override fun toString(): String {
        return "RankTitleItemModel_{index_Int=$index, margin_Int=$margin, paddingTop_Int=$paddingTop, recommend_StoreRecommend=$recommend, rankTitle_RankTitle=$rankTitle}${super.toString()}"
    }

    override fun unbind(view: RankTitleItem) {
        super.unbind(view)
        // Clearing both listeners keeps a recycled view from calling back into the model it was
        // bound to before.
        view.clickListener = null
        view.changeListener = null
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Returning the full span count makes the item take a whole row in a grid layout.
        return totalSpanCount
    }

    override fun getViewType(): Int {
        return 0
    }

    fun withId(id: String): RankTitleItemModel {
        super.id(id)
        return this
    }

    fun withSpanSizeOverride(sizeOverride: SpanSizeOverrideCallback): RankTitleItemModel {
        super.spanSizeOverride(sizeOverride)
        return this
    }

    override fun spanSizeOverride(sizeOverride: SpanSizeOverrideCallback?): RankTitleItemModel {
        super.spanSizeOverride(sizeOverride)
        return this
    }

    public override fun layout(layout: Int): EpoxyModel<RankTitleItem> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float, percentVisibleWidth: Float,
        visibleTop: Int, visibleBottom: Int, view: RankTitleItem
    ) {
        super.onVisibilityChanged(
            percentVisibleHeight,
            percentVisibleWidth,
            visibleTop,
            visibleBottom,
            view
        )
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: RankTitleItem) {
        super.onVisibilityStateChanged(visibilityState, view)
    }

    /**
     * Per its message, throws if the model's state changed between being added to the controller
     * and being bound.
     */
    override fun a(view: RankTitleItem, currentIndex: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            currentIndex
        )
    }

    /**
     * Runs after every setter in bind has been applied. The state is checked first, then
     * useProps is called.
     */
    override fun b(currentIndex: Int, view: RankTitleItem) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", currentIndex)
        view.useProps()
    }

    /**
     * The id, show and hide overloads return this typed as RankTitleItemModel so calls can be
     * chained.
     */
    override fun id(key: CharSequence): RankTitleItemModel {
        super.id(key)
        return this
    }

    override fun id(key: CharSequence, vararg keys: CharSequence): RankTitleItemModel {
        super.id(key, *keys)
        return this
    }

    override fun id(key: CharSequence, id: Long): RankTitleItemModel {
        super.id(key, id)
        return this
    }

    override fun id(id: Long): RankTitleItemModel {
        super.id(id)
        return this
    }

    override fun id(vararg ids: Number): RankTitleItemModel {
        super.id(*ids)
        return this
    }

    override fun id(id1: Long, id2: Long): RankTitleItemModel {
        super.id(id1, id2)
        return this
    }

    override fun hide(): RankTitleItemModel {
        super.hide()
        return this
    }

    override fun show(): RankTitleItemModel {
        super.show()
        return this
    }

    override fun show(show: Boolean): RankTitleItemModel {
        super.show(show)
        return this
    }

    override fun reset(): EpoxyModel<RankTitleItem> {
        // Flags are cleared as well, so a reused model needs recommend and rankTitle again before
        // addTo accepts it.
        index = 0
        margin = 0
        paddingTop = 0
        recommend = null
        rankTitle = null
        listener = null
        changeListener = null
        setFlags.clear()
        super.reset()
        return this
    }
}
