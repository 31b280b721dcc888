/*
 * Epoxy model for a horizontal CarouselPagerSnap list built in code. buildView creates the view
 * with a default of five grid spans. The one-argument bind applies every prop through bindSnap,
 * while the two-argument bind compares this model's fieldsSet bits and values with the previous
 * model's and pushes only the props that changed. addTo requires bit 5 of fieldsSet before the
 * model may join a controller. The hooks a and b wrap binding in Epoxy's check that props did not
 * change after adding, and b also rebuilds the grid layout manager and decoration after each bind.
 */
package app.framework.common.app.home.epoxy_models

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.airbnb.epoxy.EpoxyController
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.GeneratedModel
import group.deny.app.util.AppUtils
import java.util.BitSet

/**
 * Epoxy model that builds and binds a [CarouselPagerSnap].
 */
class CarouselPagerSnapModel : EpoxyModel<CarouselPagerSnap>(),
    GeneratedModel<CarouselPagerSnap> {
    // One bit for each prop that was set explicitly.
    @JvmField
    val fieldsSet = BitSet(12)
    /**
     * Pushed to the view only when bit 0 is set; otherwise binding falls back to 5 spans.
     */
    @JvmField
    var spanCount = 0
    /**
     * Bottom padding in dp, converted to pixels through AppUtils.dipToPxFloat; applied only when
     * bit 2 is set.
     */
    @JvmField
    var paddingBottom = 0
    /**
     * Compared with != (structural equals), so a new list with equal contents does not trigger
     * setModels in the diffing bind.
     */
    @JvmField
    var models: List<EpoxyModel<*>>? = null
    /**
     * When true, binding drops the item animator and hook b posts a scroll to position 0.
     */
    @JvmField
    var scrollTo0 = false
    /**
     * Only whether this is null matters to equals, hashCode and the diffing bind, so swapping one
     * non-null decoration for another is not rebound there.
     */
    @JvmField
    var itemDecoration: RecyclerView.ItemDecoration? = null
    /**
     * -1 is the reset default; setPaddingDp receives it whenever neither bit 6 nor bit 10 selects
     * another padding source.
     */
    @JvmField
    var paddingDp = -1

    // Runs before the view is bound.
    override fun a(`object`: CarouselPagerSnap, position: Int) {
        validateStateHasNotChangedSinceAdded(
            "The model was changed between being added to the controller and being bound.",
            position
        )
    }

    override fun addTo(controller: EpoxyController) {
        super.addTo(controller)
        addWithDebugValidation(controller)
        // The check runs after super.addTo, so the model is already registered when the
        // missing-models error is thrown.
        if (!fieldsSet.get(5)) {
            throw IllegalStateException("A value is required for setModels")
        }
    }

    // Runs after the view is bound: re-applies the grid layout and the item decoration.
    override fun b(position: Int, `object`: CarouselPagerSnap) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position)
        val itemDecorationCount = `object`.itemDecorationCount
        for (i in 0 until itemDecorationCount) {
            `object`.removeItemDecorationAt(i)
        }
        // A positive gridSpanCount swaps in a horizontal, non-reversed GridLayoutManager, where
        // spans are rows; buildView starts it at 5.
        if (`object`.gridSpanCount > 0) {
            `object`.layoutManager = GridLayoutManager(
                `object`.context,
                `object`.gridSpanCount,
                GridLayoutManager.HORIZONTAL,
                false
            )
        }
        val decoration = `object`.decoration
        if (decoration != null) {
            `object`.addItemDecoration(decoration)
        }
        if (`object`.scrollToStart) {
            // post defers the scroll until the current layout pass is done, so position 0 refers
            // to the freshly bound models.
            `object`.post { `object`.scrollToPosition(0) }
        }
    }

    override fun bind(`object`: CarouselPagerSnap) {
        bindSnap(`object`)
    }

    public override fun getDefaultLayout(): Int {
        // The view comes from buildView, so there is no layout resource to return.
        throw java.lang.UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @org.jetbrains.annotations.NotNull
    fun withId(@org.jetbrains.annotations.NotNull id: String): CarouselPagerSnapModel {
        super.id(id)
        return this;
    }

    @org.jetbrains.annotations.NotNull
    fun withSpanSizeOverride(@org.jetbrains.annotations.Nullable spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?): CarouselPagerSnapModel {
        super.spanSizeOverride(spanSizeOverride)
        return this;
    }

    override fun buildView(parent: ViewGroup): View {
        val view = CarouselPagerSnap(parent.context)
        // Matches the 5-span fallback that binding uses when bit 0 is unset.
        view.gridSpanCount = 5
        // Lets items draw into the padding area set during binding.
        view.clipToPadding = false
        view.isNestedScrollingEnabled = false
        view.layoutParams = ViewGroup.MarginLayoutParams(
            ViewGroup.MarginLayoutParams.MATCH_PARENT,
            ViewGroup.MarginLayoutParams.WRAP_CONTENT
        )
        return view
    }

    override fun bind(`object`: CarouselPagerSnap, previousModel: EpoxyModel<*>) {
        // A different model type gives nothing to diff against, so every prop is applied from
        // scratch.
        if (previousModel !is CarouselPagerSnapModel) {
            bindSnap(`object`)
            return
        }

        val that = previousModel

        // Padding precedence mirrors bindSnap (bit 6, then 10, then 11, else paddingDp); the view
        // is touched only when this model's choice or value differs from the previous model's.
        if (fieldsSet.get(6)) {
            if (!that.fieldsSet.get(6)) {
                `object`.setPadding(null)
            }
        } else if (fieldsSet.get(10)) {
        } else if (fieldsSet.get(11)) {
            if (paddingDp != that.paddingDp) {
                `object`.setPaddingDp(paddingDp)
            }
        } else if (!that.fieldsSet.get(6)) {
            if (that.fieldsSet.get(10) || that.fieldsSet.get(11)) {
                `object`.setPaddingDp(paddingDp);
            }
        } else {
            `object`.setPaddingDp(paddingDp);
        }
        if (fieldsSet.get(2)) {
            if (paddingBottom != that.paddingBottom) {
                // Only the bottom is given here, so left, top and right become 0, whereas bindSnap
                // keeps the current sides.
                `object`.setPadding(
                    0,
                    0,
                    0,
                    AppUtils.dipToPxFloat(paddingBottom).toInt()
                )
            }
        } else if (that.fieldsSet.get(2)) {
            // The previous model set a bottom padding and this one does not, so the same fallback
            // bindSnap uses is applied.
            `object`.setPadding(
                0,
                0,
                0,
                AppUtils.dipToPxFloat(AppUtils.dipToPxFloat(0).toInt()).toInt()
            )
        }
        if (fieldsSet.get(8)) {
            if (java.lang.Float.compare(
                    0.0f,
                    0.0f
                ) != 0
            ) `object`.setNumViewsToShowOnScreen(0.0f)
        } else if (fieldsSet.get(
                9
            )
        ) {
        } else if (that.fieldsSet.get(8) || that.fieldsSet.get(9)) {
            `object`.setNumViewsToShowOnScreen(0.0f)
        }
        // For example, spanCount 3 against a previous 3 skips the call; if only the previous model
        // set bit 0, the default 5 is restored.
        if (fieldsSet.get(0)) {
            if (spanCount != that.spanCount) {
                `object`.setSpanCount(spanCount)
            }
        } else if (that.fieldsSet.get(0)) {
            `object`.setSpanCount(5)
        }
        if (models != null) {
            if (models != that.models) {
                `object`.setModels(models)
            }
        } else if (that.models != null) {
            // The previous model had children and this one has none, so null is passed to clear
            // them.
            `object`.setModels(models)
        }
        if (fieldsSet.get(1)) {
        } else if (that.fieldsSet.get(1)) {
            // Restores the default color -1 that bindSnap uses when bit 1 is unset.
            `object`.setRootBackgroundColor(-1)
        }
        // Only a change of the flag is pushed; the animator is removed when scrolling to the start
        // is turned on.
        if (scrollTo0 != that.scrollTo0) {
            if (scrollTo0) {
                `object`.itemAnimator = null
            }
            `object`.scrollToStart = scrollTo0
        }
        if ((itemDecoration == null) != (that.itemDecoration == null)) {
            `object`.setItemDecoration(itemDecoration)
        }
    }

    override fun unbind(`object`: CarouselPagerSnap) {
        super.unbind(`object`)
        // Detaches the decoration, then calls clear() on the view before it is recycled.
        `object`.setItemDecoration(null)
        `object`.clear()
    }

    override fun shouldSaveViewState(): Boolean {
        // Epoxy then saves and restores the view's state, such as scroll position, across
        // recycling.
        return true
    }

    /**
     * Applies every prop regardless of earlier state; used by bind and by the diffing bind when
     * the previous model has another type.
     */
    fun bindSnap(`object`: CarouselPagerSnap) {
        if (fieldsSet.get(6)) {
            `object`.setPadding(null)
        } else if (fieldsSet.get(10)) {
            `object`.setPaddingRes(0)
        } else if (fieldsSet.get(11)) {
            `object`.setPaddingDp(paddingDp)
        } else {
            `object`.setPaddingDp(paddingDp)
        }
        if (fieldsSet.get(2)) {
            // Keeps the left, top and right padding set just above and replaces only the bottom.
            `object`.setPadding(
                `object`.paddingLeft,
                `object`.paddingTop,
                `object`.paddingRight,
                AppUtils.dipToPxFloat(paddingBottom).toInt()
            )
        } else {
            `object`.setPadding(
                `object`.paddingLeft,
                `object`.paddingTop,
                `object`.paddingRight,
                AppUtils.dipToPxFloat(AppUtils.dipToPxFloat(0).toInt()).toInt()
            )
        }
        `object`.setHasFixedSize(false)
        if (fieldsSet.get(8)) {
            `object`.setNumViewsToShowOnScreen(0.0f)
        } else if (fieldsSet.get(9)) {
            `object`.setInitialPrefetchItemCount(0)
        } else {
            `object`.setNumViewsToShowOnScreen(0.0f)
        }
        if (fieldsSet.get(0)) {
            `object`.setSpanCount(spanCount)
        } else {
            `object`.setSpanCount(5)
        }
        `object`.setModels(models)
        if (fieldsSet.get(1)) {
            // Bit 1 selects color 0; otherwise the default -1 is used, the same value the diffing
            // bind restores.
            `object`.setRootBackgroundColor(0)
        } else {
            `object`.setRootBackgroundColor(-1)
        }
        if (scrollTo0) {
            `object`.itemAnimator = null
        }
        `object`.scrollToStart = scrollTo0
        // Passed even when null, which removes any earlier decoration.
        `object`.setItemDecoration(itemDecoration)
    }

    /**
     * Compares the same state the diffing bind reacts to, with itemDecoration checked only by
     * nullness.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true;
        if (other !is CarouselPagerSnapModel) return false;
        if (!super.equals(other)) return false;
        val that = other
        if (spanCount != that.spanCount) return false;
        if (paddingBottom != that.paddingBottom) return false;
        if (scrollTo0 != that.scrollTo0) return false;
        if ((itemDecoration == null) != (that.itemDecoration == null)) return false;
        if (models != null) {
            if (models != that.models) return false;
        } else {
            if (that.models != null) return false;
        }
        if (java.lang.Float.compare(
                0.0f,
                0.0f
            ) != 0
        ) return false;
        return paddingDp == that.paddingDp
    }

    override fun hashCode(): Int {
        // Folds in the same fields as equals, so equal models give equal hashes.
        var result = super.hashCode()
        result = 28629151 * result + spanCount
        result = 961 * result + paddingBottom
        result = 31 * result + (if (scrollTo0) 1 else 0)
        result = 31 * result + (if (itemDecoration != null) 1 else 0)
        result = 31 * result + if (models != null) models.hashCode() else 0
        result = 887503681 * result + paddingDp
        return result
    }

    override fun toString(): String {
        // Props without backing fields are printed as their fixed literal values.
        return ("CarouselPagerSnapModel_{"
                + "spanCount_Int=" + spanCount
                + ", rootBackgroundColor_Int=" + 0
                + ", paddingBottom_Int=" + paddingBottom
                + ", scrollTo0_Boolean=" + scrollTo0
                + ", itemDecoration_ItemDecoration=" + itemDecoration
                + ", models_List=" + models
                + ", padding_Padding=" + null
                + ", hasFixedSize_Boolean=" + false
                + ", numViewsToShowOnScreen_Float=" + 0.0f
                + ", initialPrefetchItemCount_Int=" + 0
                + ", paddingRes_Int=" + 0
                + ", paddingDp_Int=" + paddingDp
                + "}"
                + super.toString())
    }

    override fun onVisibilityStateChanged(
        visibilityState: Int,
        `object`: CarouselPagerSnap
    ) {
        super.onVisibilityStateChanged(visibilityState, `object`)
    }

    override fun onVisibilityChanged(
        percentVisibleHeight: Float,
        percentVisibleWidth: Float,
        visibleHeight: Int,
        visibleWidth: Int,
        `object`: CarouselPagerSnap
    ) {
        super.onVisibilityChanged(
            percentVisibleHeight,
            percentVisibleWidth,
            visibleHeight,
            visibleWidth,
            `object`
        )
    }

    @org.jetbrains.annotations.NotNull
    override fun id(vararg id: Number?): EpoxyModel<CarouselPagerSnap> {
        super.id(*id)
        return this;
    }

    @org.jetbrains.annotations.NotNull
    override fun id(
        key1: Long,
        key2: Long
    ): EpoxyModel<CarouselPagerSnap> {
        super.id(key1, key2)
        return this;
    }

    @org.jetbrains.annotations.NotNull
    override fun id(key: kotlin.CharSequence?): EpoxyModel<CarouselPagerSnap> {
        super.id(key)
        return this;
    }

    @org.jetbrains.annotations.NotNull
    override fun id(
        @org.jetbrains.annotations.Nullable key1: kotlin.CharSequence?,
        @org.jetbrains.annotations.Nullable vararg key2: kotlin.CharSequence?
    ): EpoxyModel<CarouselPagerSnap> {
        super.id(key1, *key2)
        return this;
    }

    @org.jetbrains.annotations.NotNull
    override fun id(
        @org.jetbrains.annotations.Nullable key1: kotlin.CharSequence?,
        key2: Long
    ): EpoxyModel<CarouselPagerSnap> {
        super.id(key1, key2)
        return this;
    }

    override fun id(id: Long): EpoxyModel<CarouselPagerSnap> {
        super.id(id);
        return this;
    }

    override fun show(show: Boolean): EpoxyModel<CarouselPagerSnap> {
        super.show(show)
        return this;
    }

    override fun show(): EpoxyModel<CarouselPagerSnap> {
        super.show()
        return this;
    }

    override fun hide(): EpoxyModel<CarouselPagerSnap> {
        super.hide()
        return this;
    }

    @org.jetbrains.annotations.NotNull
    override fun spanSizeOverride(
        @org.jetbrains.annotations.Nullable spanSizeOverride: EpoxyModel.SpanSizeOverrideCallback?
    ): EpoxyModel<CarouselPagerSnap> {
        super.spanSizeOverride(spanSizeOverride)
        return this;
    }

    override fun getSpanSize(totalSpanCount: Int, position: Int, itemCount: Int): Int {
        // Always fills the whole row of a grid parent.
        return totalSpanCount
    }

    public override fun getViewType(): Int {
        return 0
    }

    override fun layout(layout: Int): EpoxyModel<CarouselPagerSnap> {
        // Views are created in buildView, so a layout resource cannot be set.
        throw java.lang.UnsupportedOperationException("Layout resources are unsupported with programmatic views.")
    }

    override fun reset(): EpoxyModel<CarouselPagerSnap> {
        // Clears every set bit and restores the declared defaults, including paddingDp back to -1.
        fieldsSet.clear()

        spanCount = 0
        paddingBottom = 0
        scrollTo0 = false
        itemDecoration = null
        models = null
        paddingDp = -1

        super.reset()
        return this
    }

}
