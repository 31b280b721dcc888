/*
 * Binds a StoreRecommend and an optional two-argument click callback to a ChannelsItem row that is
 * built in code for an Epoxy list. Chained setters fill the fields, and addTo checks that a
 * recommend was given. Binding then pushes the values onto the view: all of them on a first bind,
 * or only the changed ones when the row last showed another model of this class. The assignedFlags
 * bit set records which required values were supplied, and reset clears it together with the
 * fields so that a reused instance starts empty.
 */
package app.framework.common.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import java.util.BitSet;

import kotlin.jvm.functions.Function2;

import app.model2.StoreRecommend;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.n0_2;

public final class ChannelsItemModel extends EpoxyModel<ChannelsItem> implements n0_2<ChannelsItem> {
    /**
     * setRecommend sets bit 0, and addTo reads it to require a recommend. The size of 2 is only an
     * initial capacity. A set bit stays set until reset.
     */
    public final BitSet assignedFlags;
    /**
     * Optional and null unless listener is called. Equality and diff binding look only at whether
     * it is null.
     */
    public Function2 listener;
    public StoreRecommend recommend;

    @Override
    public void bind(ChannelsItem view) {
        view.setClickListener(this.listener);
        view.recommend = this.recommend;
    }

    public ChannelsItemModel() {
        this.assignedFlags = new BitSet(2);
        this.listener = null;
    }

    public void addTo(EpoxyController modelCollector) {
        // The required-value check comes after super.addTo and the debug validation, so a missing
        // recommend throws after the controller has already been given the model.
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
        if (!this.assignedFlags.get(0)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public View buildView(ViewGroup parent) {
        View view = (View) new ChannelsItem(parent.getContext());
        // -1 and -2 are match-parent width and wrap-content height, so each row fills the list's
        // width.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    public ChannelsItemModel setRecommend(StoreRecommend value) {
        // The bit is set whatever the value, so even setRecommend(null) counts as assigned and
        // passes the check in addTo.
        this.assignedFlags.set(0);
        onMutation();
        this.recommend = value;
        return this;
    }

    public void bind(ChannelsItem view, EpoxyModel<?> previousModel) {
        // When the previous model was also a ChannelsItemModel, only changed values are written.
        // Any other previous model falls through to the full write at the end.
        if (previousModel instanceof ChannelsItemModel) {
            ChannelsItemModel that = (ChannelsItemModel) previousModel;
            // The listener is written only when it switches between null and non-null. Swapping
            // one non-null callback for another does not by itself trigger a write.
            if ((this.listener == null) != (that.listener == null)) {
                view.setClickListener(this.listener);
            }
            // Null-safe comparison: a previous null and a current non-null recommend writes the
            // new value, while two equal recommends write nothing.
            if (!(this.recommend == null ? that.recommend == null : this.recommend.equals(that.recommend))) {
                view.recommend = this.recommend;
                return;
            }
            return;
        }
        view.setClickListener(this.listener);
        view.recommend = this.recommend;
    }

    public void unbind(ChannelsItem view) {
        super.unbind(view);
        // Detaches the click callback and the touch listener, so a recycled view keeps neither one
        // from this model.
        view.setClickListener(null);
        view.removeTouchListener();
    }

    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    public ChannelsItemModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public void a(ChannelsItem view, int position) {
        // Runs before binding and throws if any setter ran after addTo. The adapter position is
        // passed along for the message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void b(int position, ChannelsItem view) {
        // Checks again that the bind did not change the model, then calls refresh, so the view
        // updates only after both recommend and listener are in place.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        view.refresh();
    }

    public ChannelsItemModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    public ChannelsItemModel id(long id) {
        super.id(id);
        return this;
    }

    public ChannelsItemModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public ChannelsItemModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    public ChannelsItemModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    public ChannelsItemModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    public ChannelsItemModel idString(String key) {
        super.id(key);
        return this;
    }

    public ChannelsItemModel show() {
        super.show();
        return this;
    }

    public ChannelsItemModel show(boolean show) {
        super.show(show);
        return this;
    }

    public ChannelsItemModel hide() {
        super.hide();
        return this;
    }

    public ChannelsItemModel reset() {
        // Clearing the flags means addTo requires recommend again for the reused instance.
        this.assignedFlags.clear();
        this.recommend = null;
        this.listener = null;
        super.reset();
        return this;
    }

    public int getViewType() {
        return 0;
    }

    public ChannelsItemModel withSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSize) {
        super.spanSizeOverride(spanSize);
        return this;
    }

    public ChannelsItemModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The row always takes the full width, whatever the position or item count; in a 3-span
        // grid this returns 3.
        return totalSpanCount;
    }

    public ChannelsItemModel listener(Function2 listener) {
        // No flag bit is set here, so the listener stays optional for addTo.
        onMutation();
        this.listener = listener;
        return this;
    }

    public void onVisibilityStateChanged(int visibilityState, ChannelsItem view) {
        super.onVisibilityStateChanged(visibilityState, (ChannelsItem) view);
    }

    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ChannelsItem view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ChannelsItem) view);
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof ChannelsItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        // Recommend is compared by value and the listener only by presence. The flag set plays no
        // part in equality.
        ChannelsItemModel that = (ChannelsItemModel) o;
        StoreRecommend storeRecommend = this.recommend;
        if (!(storeRecommend == null ? that.recommend == null : storeRecommend.equals(that.recommend))) {
            return false;
        }
        return (this.listener == null) == (that.listener == null);
    }

    public int hashCode() {
        int result = super.hashCode() * 28629151;
        StoreRecommend storeRecommend = this.recommend;
        // Worked example: with a base hash of 2, a null recommend and a listener set, result = 2 *
        // 28629151 = 57258302, and 31 * 57258302 + 1 = 1775007363. Larger values wrap as int
        // arithmetic.
        return (31 * (result + (storeRecommend != null ? storeRecommend.hashCode() : 0))) + (this.listener != null ? 1 : 0);
    }

    public String toString() {
        // The listener is left out of the text.
        return "ChannelsItemModel_{recommend_StoreRecommend=" + this.recommend + "}" + super.toString();
    }
}
