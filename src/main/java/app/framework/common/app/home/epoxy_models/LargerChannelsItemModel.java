/*
 * Describes one full-width row, built in code, that shows a StoreRecommend on a LargerChannelsItem
 * with an optional click callback. setRecommend sets the only required bit, which addTo checks,
 * and setListener stores the callback; both return the model for chaining. bind copies both values
 * onto the view, b checks the model is unchanged and calls bindRecommend, and unbind clears the
 * click callback before calling attachTouchListener.
 */
package app.framework.common.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import java.util.BitSet;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import kotlin.jvm.functions.Function2;
import app.model2.StoreRecommend;

public final class LargerChannelsItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Only bit 0 is used, set by setRecommend and checked in addTo; reset clears it.
     */
    public final BitSet requiredFields = new BitSet(2);
    public StoreRecommend recommend;
    /**
     * Compared only by nullness in equals, hashCode and the diffing bind.
     */
    public Function2 listener = null;

    /**
     * Same as spanSizeOverride but typed to this class, so a chain of calls keeps this type.
     */
    public final LargerChannelsItemModel applySpanSize(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final void bind(Object o) {
        LargerChannelsItem item = (LargerChannelsItem) o;
        item.setClickListener(this.listener);
        item.recommend = this.recommend;
    }

    @Override
    public final void bind(Object o, EpoxyModel previouslyBoundModel) {
        LargerChannelsItem item = (LargerChannelsItem) o;
        // Without a previous model of this class to compare against, both values are copied.
        if (!(previouslyBoundModel instanceof LargerChannelsItemModel)) {
            item.setClickListener(this.listener);
            item.recommend = this.recommend;
        } else {
            LargerChannelsItemModel that = (LargerChannelsItemModel) previouslyBoundModel;
            // The callback is re-set only when its nullness differs from the previous model's; a
            // swap between two non-null callbacks leaves the view's current one.
            if (this.listener == null != (that.listener == null)) {
                item.setClickListener(this.listener);
            }

            // recommend is written when it differs by equals, including a change to or from null;
            // an equal object skips the write.
            if (this.recommend != null) {
                if (!this.recommend.equals(that.recommend)) {
                    item.recommend = this.recommend;
                }
            } else if (that.recommend != null) {
                item.recommend = this.recommend;
            }
        }

    }

    @Override
    public final View buildView(ViewGroup parent) {
        LargerChannelsItem item = new LargerChannelsItem(parent.getContext());
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT.
        item.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return item;
    }

    @Override
    public final void a(Object o, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // Base registration runs first; setRecommend(null) still sets the bit, so only a model
        // that never called setRecommend fails here.
        super.addTo(controller);
        super.addWithDebugValidation(controller);
        if (!this.requiredFields.get(0)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public final void b(int position, Object o) {
        LargerChannelsItem item = (LargerChannelsItem) o;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // After checking that binding left the model unchanged, bindRecommend is called on the
        // view.
        item.bindRecommend();
    }

    @Override
    public final void unbind(Object o) {
        LargerChannelsItem item = (LargerChannelsItem) o;
        // After the base unbind, the click callback is cleared and then attachTouchListener is
        // called on the view, in that order.
        super.unbind(item);
        item.setClickListener((Function2) null);
        item.attachTouchListener();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LargerChannelsItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        LargerChannelsItemModel that = (LargerChannelsItemModel) o;
        // Equality is the base fields plus recommend by equals and the listener by nullness only;
        // hashCode mirrors this.
        if (this.recommend != null ? !this.recommend.equals(that.recommend) : that.recommend != null) {
            return false;
        }
        return (this.listener == null) == (that.listener == null);
    }

    @Override
    public final int hashCode() {
        // With a base hash of 0, a null recommend and a listener set, this gives 0 and then 31 * 0
        // + 1 = 1.
        int result = super.hashCode() * 28629151 + (this.recommend != null ? this.recommend.hashCode() : 0);
        return 31 * result + (this.listener != null ? 1 : 0);
    }

    @Override
    public final int getDefaultLayout() {
        // Views come only from buildView, so layout resources are refused here and in layout(int).
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Fills every span: with 4 spans in the row this returns 4.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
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

    public final LargerChannelsItemModel setStringId(String id) {
        super.id((CharSequence) id);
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
    public final EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final EpoxyModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    public final LargerChannelsItemModel setRecommend(StoreRecommend recommend) {
        // The bit is set before onMutation and the write, and a null argument still counts as
        // given.
        this.requiredFields.set(0);
        super.onMutation();
        this.recommend = recommend;
        return this;
    }

    public final LargerChannelsItemModel setListener(Function2 listener) {
        // Not required, but onMutation still runs so the base class sees the change.
        super.onMutation();
        this.listener = listener;
        return this;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, Object o) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth,
                (LargerChannelsItem) o);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object o) {
        super.onVisibilityStateChanged(visibilityState, (LargerChannelsItem) o);
    }

    @Override
    public final EpoxyModel reset() {
        // Clears the required bit with the fields, so setRecommend must be called again before
        // addTo passes.
        this.requiredFields.clear();
        this.recommend = null;
        this.listener = null;
        super.reset();
        return this;
    }

    @Override
    public final String toString() {
        // Leaves out the listener.
        return "LargerChannelsItemModel_{recommend_StoreRecommend=" + this.recommend + "}" + super.toString();
    }
}
