/*
 * Epoxy model that builds a TopTagsHorizontalScroller in code and pushes the selected position,
 * the StoreRecommend data and the selection callback into it. Setters record each change through
 * onMutation, and the recommend setter also marks a bit, which addTo checks when the model joins a
 * controller. On binding, a fresh view gets all three values; a recycled view gets only the values
 * that differ from the previous model, and the view's update() runs after the bind finishes.
 * Equality, hashing and diff binding compare the listener only by whether it is null.
 */
package app.framework.common.app.home.epoxy_models

import android.view.View
import android.view.ViewGroup
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.GeneratedModel
import java.util.BitSet
import app.model2.StoreRecommend

/**
 * Epoxy model that binds [selectPos], [recommend] and [listener] to a [TopTagsHorizontalScroller].
 * [recommend] has to be set before the model is added to a controller.
 */
class TopTagsHorizontalScrollerModel : EpoxyModel<TopTagsHorizontalScroller>(),
    GeneratedModel<TopTagsHorizontalScroller> {

    /**
     * Tracks which attributes were set through their setters; only bit 1 (recommend) is ever set
     * or checked. Assigning the public field directly does not set the bit.
     */
    @JvmField val assignedAttributes = BitSet(3)

    @JvmField var selectPos: Int = 0

    @JvmField var recommend: StoreRecommend? = null

    @JvmField
    var listener: ((selection:Int, itemData: StoreRecommend?)->Unit)? = null

    /**
     * Fails if the model was changed after it was added to the controller and before this bind.
     */
    override fun handlePreBind(holder: EpoxyViewHolder, view: TopTagsHorizontalScroller, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    /**
     * The required-attribute check runs after the model has already been handed to the controller.
     */
    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // Bit 1 is set by calling recommend(), even when it is called with null, so
        // recommend(null) passes this check.
        if (!assignedAttributes.get(1)) {
            throw IllegalStateException("A value is required for recommend")
        }
    }

    /**
     * update() runs after bind, so the view sees the new position, listener and data together
     * before it refreshes.
     */
    override fun handlePostBind(view: TopTagsHorizontalScroller, position: Int) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        view.update()
    }

    /**
     * The listener is set before recommend, so the callback is already in place when the data
     * arrives.
     */
    override fun bind(view: TopTagsHorizontalScroller) {
        view.selectPos = selectPos
        view.setListener(listener)
        view.recommend = recommend
    }

    override fun buildView(parent: ViewGroup): View {
        val view: View = TopTagsHorizontalScroller(parent.context, null)
        // Full width and content height, so the scroller spans its row.
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
        return view
    }

    fun listener(listener: ((selection:Int, itemData: StoreRecommend?)->Unit)?): TopTagsHorizontalScrollerModel {
        // onMutation runs before the field changes, so a change to a model that is already added
        // is caught before any state is altered.
        onMutation()
        this.listener = listener
        return this
    }

    fun recommend(recommend: StoreRecommend?): TopTagsHorizontalScrollerModel {
        assignedAttributes.set(1)
        onMutation()
        this.recommend = recommend
        return this
    }

    /**
     * Two models with different, non-null listeners count as equal, so swapping one lambda for
     * another alone does not trigger a rebind.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        }
        if (other !is TopTagsHorizontalScrollerModel) {
            return false
        }
        if (!super.equals(other)) {
            return false
        }
        if (selectPos != other.selectPos) {
            return false
        }
        if (recommend != other.recommend) {
            return false
        }
        return (listener == null) == (other.listener == null)
    }

    fun selectPos(selectPos: Int): TopTagsHorizontalScrollerModel {
        onMutation()
        this.selectPos = selectPos
        return this
    }

    public override fun getDefaultLayout(): Int {
        throw UnsupportedOperationException("Layout resources are unsupported for views created programmatically.")
    }

    override fun hashCode(): Int {
        // For example, with selectPos 2, a null recommend and a set listener, this gives
        // ((super.hashCode() * 28629151 + 2) * 31 + 0) * 31 + 1.
        val result = (super.hashCode() * 28629151 + selectPos) * 31
        return (result + (recommend?.hashCode() ?: 0)) * 31 + (if (listener != null) 1 else 0)
    }

    override fun hide(): EpoxyModel<TopTagsHorizontalScroller> {
        super.hide()
        return this
    }

    override fun id(id: Long): EpoxyModel<TopTagsHorizontalScroller> {
        super.id(id)
        return this
    }

    override fun layout(layoutRes: Int): EpoxyModel<TopTagsHorizontalScroller> {
        throw UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        view: TopTagsHorizontalScroller
    ) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view)
    }

    override fun onVisibilityStateChanged(visibilityState: Int, view: TopTagsHorizontalScroller) {
        super.onVisibilityStateChanged(visibilityState, view)
    }

    /**
     * Clearing the bit set means recommend() must be called again before the reset model can be
     * added.
     */
    override fun reset(): EpoxyModel<TopTagsHorizontalScroller> {
        assignedAttributes.clear()
        selectPos = 0
        recommend = null
        listener = null
        super.reset()
        return this
    }

    override fun show(): EpoxyModel<TopTagsHorizontalScroller> {
        super.show()
        return this
    }

    override fun spanSizeOverride(
        spanSizeCallback: EpoxyModel.SpanSizeOverrideCallback?
    ): TopTagsHorizontalScrollerModel {
        super.spanSizeOverride(spanSizeCallback)
        return this
    }

    override fun toString(): String {
        return "TopTagsHorizontalScrollerModel_{selectPos_Int=" + selectPos + ", recommend_StoreRecommend=" + recommend + "}" +
            super.toString()
    }

    override fun unbind(view: TopTagsHorizontalScroller) {
        super.unbind(view)
        // Drops the callback so a recycled view does not call back into an old model.
        view.setListener(null)
    }

    override fun id(vararg ids: Number?): EpoxyModel<TopTagsHorizontalScroller> {
        super.id(*ids)
        return this
    }

    override fun show(show: Boolean): EpoxyModel<TopTagsHorizontalScroller> {
        super.show(show)
        return this
    }

    override fun id(id1: Long, id2: Long): EpoxyModel<TopTagsHorizontalScroller> {
        super.id(id1, id2)
        return this
    }

    override fun id(key: CharSequence?): TopTagsHorizontalScrollerModel {
        super.id(key)
        return this
    }

    /**
     * Diff bind. If the previous model is a different type, the full bind runs. Otherwise only the
     * changed fields are pushed to the view.
     */
    override fun bind(view: TopTagsHorizontalScroller, previouslyBoundModel: EpoxyModel<*>) {
        if (previouslyBoundModel !is TopTagsHorizontalScrollerModel) {
            view.selectPos = this.selectPos
            view.setListener(this.listener)
            view.recommend = this.recommend
        } else {
            if (selectPos != previouslyBoundModel.selectPos) {
                view.selectPos = selectPos
            }
            // As in equals, a new listener replaces the old one only when exactly one of them is
            // null.
            if ((listener == null) != (previouslyBoundModel.listener == null)) {
                view.setListener(listener)
            }
            if (recommend != previouslyBoundModel.recommend) {
                view.recommend = this.recommend
            }
        }
    }

    override fun id(key: CharSequence?, vararg otherKeys: CharSequence?): EpoxyModel<TopTagsHorizontalScroller> {
        super.id(key, *otherKeys)
        return this
    }

    override fun id(key: CharSequence?, id: Long): EpoxyModel<TopTagsHorizontalScroller> {
        super.id(key, id)
        return this
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // The model always takes every span, filling a full row in a grid.
        return totalSpanCount
    }

    public override fun getViewType(): Int {
        return 0
    }

    override fun shouldSaveViewState(): Boolean {
        return true
    }
}
