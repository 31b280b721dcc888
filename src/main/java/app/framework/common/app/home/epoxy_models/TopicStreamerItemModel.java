/*
 * Epoxy model for a banner item drawn by a TopicStreamerItem view built in code. Fluent
 * with-setters record values, call onMutation before writing and set required flags for the banner
 * and posId, which addTo checks. bind copies values to the view, or only the changed ones when a
 * previous model of this type is given, and bindBanner then renders them. Every visibility state
 * goes to the view's onEvent, visibility changes trigger logState, and unbind clears both
 * listeners.
 */
package app.framework.common.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import java.util.BitSet;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import kotlin.jvm.functions.Function2;
import app.model2.Banner;

public final class TopicStreamerItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Bit 1 is set by withRecommendBanner and bit 2 by withPosId; addTo checks only those two and
     * reset clears all bits.
     */
    public final BitSet requiredFlags = new BitSet(5);
    public Banner recommendBanner_Banner;

    public String posId_String;

    public Function2 listener_Function2 = null;
    public Function2 visibleChangeListener_Function2 = null;
    /**
     * Optional position value with a default of 0, so no required flag tracks it; compared by
     * value in equals and diff binding.
     */
    public int realPos_Int = 0;

    /**
     * Null is rejected with IllegalArgumentException before any state changes, so a failed call
     * leaves the flag and field untouched.
     */
    public final TopicStreamerItemModel withRecommendBanner(Banner recommendBanner) {
        if (recommendBanner == null) {
            throw new IllegalArgumentException("recommendBanner cannot be null");
        }
        requiredFlags.set(1);
        onMutation();
        this.recommendBanner_Banner = recommendBanner;
        return this;
    }

    /**
     * Null posId throws before the flag is set; on success the flag is set and onMutation runs
     * before the field changes.
     */
    public final TopicStreamerItemModel withPosId(String posId) {
        if (posId == null) {
            throw new IllegalArgumentException("posId cannot be null");
        }
        requiredFlags.set(2);
        onMutation();
        this.posId_String = posId;
        return this;
    }

    /**
     * No null check or flag is needed for a primitive with a usable default.
     */
    public final TopicStreamerItemModel withRealPos(int realPos) {
        onMutation();
        this.realPos_Int = realPos;
        return this;
    }

    /**
     * Null is allowed; the model then carries no click listener and compares unequal to one that
     * has a listener.
     */
    public final TopicStreamerItemModel withListener(Function2 listener) {
        onMutation();
        this.listener_Function2 = listener;
        return this;
    }

    public final TopicStreamerItemModel withVisibleChangeListener(Function2 visibleChangeListener) {
        onMutation();
        this.visibleChangeListener_Function2 = visibleChangeListener;
        return this;
    }

    /**
     * The banner fills the parent's width and wraps its height.
     */
    @Override
    public final View buildView(ViewGroup parent) {
        TopicStreamerItem v = new TopicStreamerItem(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    /**
     * Checks posId before recommendBanner, so when both are missing the error names posId.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!requiredFlags.get(2)) {
            throw new IllegalStateException("A value is required for posId");
        }
        if (!requiredFlags.get(1)) {
            throw new IllegalStateException("A value is required for recommendBanner");
        }
    }

    /**
     * Full bind: posId and banner are assigned directly, while the listeners and realPos go
     * through setters.
     */
    @Override
    public final void bind(Object object) {
        TopicStreamerItem v = (TopicStreamerItem) object;
        v.posId = posId_String;
        v.setVisibleChangeListener(visibleChangeListener_Function2);
        v.setListener(listener_Function2);
        v.setRealPos(realPos_Int);
        v.recommendBanner = recommendBanner_Banner;
    }

    /**
     * A previous model of another type triggers a full bind. Otherwise posId and banner are pushed
     * when they differ by equals, realPos when its value differs (for example 2 to 5), and
     * listeners only when one side is null and the other is not.
     */
    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        TopicStreamerItem v = (TopicStreamerItem) object;
        if (!(previousModel instanceof TopicStreamerItemModel)) {
            bind(v);
            return;
        }
        TopicStreamerItemModel that = (TopicStreamerItemModel) previousModel;
        if (posId_String != null ? !posId_String.equals(that.posId_String) : that.posId_String != null) {
            v.posId = posId_String;
        }
        if ((visibleChangeListener_Function2 == null) != (that.visibleChangeListener_Function2 == null)) {
            v.setVisibleChangeListener(visibleChangeListener_Function2);
        }
        if ((listener_Function2 == null) != (that.listener_Function2 == null)) {
            v.setListener(listener_Function2);
        }
        if (realPos_Int != that.realPos_Int) {
            v.setRealPos(realPos_Int);
        }
        if (recommendBanner_Banner != null ? !recommendBanner_Banner.equals(that.recommendBanner_Banner) : that.recommendBanner_Banner != null) {
            v.recommendBanner = recommendBanner_Banner;
        }
    }

    public final TopicStreamerItemModel id(String key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    /**
     * Same as spanSizeOverride but returns this type so chaining continues.
     */
    public final TopicStreamerItemModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    /**
     * Throws if the model was mutated between being added and being bound.
     */
    @Override
    public final void a(Object object, int position) {
        TopicStreamerItem v = (TopicStreamerItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Every visibility state, not a chosen subset, is passed to the view's onEvent before the base
     * handler runs.
     */
    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object view) {
        TopicStreamerItem v = (TopicStreamerItem) view;
        v.onEvent(visibilityState);
        super.onVisibilityStateChanged(visibilityState, v);
    }

    /**
     * The view logs its state on each visibility change, then the figures go to the base class
     * unchanged.
     */
    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                    int visibleHeight, int visibleWidth, Object object) {
        TopicStreamerItem v = (TopicStreamerItem) object;
        v.logState();
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, v);
    }

    /**
     * Validates after the bind call, then bindBanner renders the banner already placed on the
     * view.
     */
    @Override
    public final void b(int position, Object object) {
        TopicStreamerItem v = (TopicStreamerItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        v.bindBanner();
    }

    /**
     * Clearing listeners after the base unbind keeps a recycled view from calling this model's
     * handlers.
     */
    @Override
    public final void unbind(Object object) {
        TopicStreamerItem v = (TopicStreamerItem) object;
        super.unbind(v);
        v.setListener(null);
        v.setVisibleChangeListener(null);
    }

    /**
     * Restores flags, fields and realPos to their defaults before the base reset.
     */
    @Override
    public final EpoxyModel reset() {
        requiredFlags.clear();
        recommendBanner_Banner = null;
        posId_String = null;
        listener_Function2 = null;
        visibleChangeListener_Function2 = null;
        realPos_Int = 0;
        super.reset();
        return this;
    }

    @Override
    public final String toString() {
        return "TopicStreamerItemModel_{"
            + "realPos_Int=" + realPos_Int
            + ", recommendBanner_StoreRecommendBanner=" + recommendBanner_Banner
            + ", posId_String=" + posId_String
            + "}"
            + super.toString();
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    /**
     * Takes the full grid width; with 4 spans it returns 4.
     */
    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * Compares base state, then realPos, banner and posId by value, and both listeners by nullness
     * only.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof TopicStreamerItemModel)) return false;
        if (!super.equals(o)) return false;
         TopicStreamerItemModel that = (TopicStreamerItemModel) o;
        if (realPos_Int != that.realPos_Int) {
            return false;
        }
        if (recommendBanner_Banner != null ? !recommendBanner_Banner.equals(that.recommendBanner_Banner) : that.recommendBanner_Banner != null) {
            return false;
        }
        if (posId_String != null ? !posId_String.equals(that.posId_String) : that.posId_String != null) {
            return false;
        }
        if ((listener_Function2 == null) != (that.listener_Function2 == null)) {
            return false;
        }
        if ((visibleChangeListener_Function2 == null) != (that.visibleChangeListener_Function2 == null)) {
            return false;
        }
        return true;
    }

    /**
     * Consistent with equals: with base hash h and realPos 3 the seed is h*28629151+3, and each
     * listener adds 1 only when present.
     */
    @Override
    public final int hashCode() {
        int result = super.hashCode() * 28629151 + realPos_Int;
        result = 31 * result + (recommendBanner_Banner != null ? recommendBanner_Banner.hashCode() : 0);
        result = 31 * result + (posId_String != null ? posId_String.hashCode() : 0);
        result = 31 * result + (listener_Function2 != null ? 1 : 0);
        result = 31 * result + (visibleChangeListener_Function2 != null ? 1 : 0);
        return result;
    }
}
