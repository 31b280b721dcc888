/*
 * Describes a full-width row, built in code, that shows a LoadMoreEndedItem driven by one
 * background-alpha flag. bind sets that flag and always turns night mode off on the view, the
 * diffing bind updates only the flag, and b calls applyTheme after its state check. No field is
 * required, so addTo only runs the base registration.
 */
package app.framework.common.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

public final class LoadMoreEndedItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * The only model value; equals, hashCode and the diffing bind compare it directly, and reset
     * returns it to false.
     */
    public boolean bgAlpha = false;

    public final LoadMoreEndedItemModel applySpanSize(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final void bind(Object o) {
        LoadMoreEndedItem item = (LoadMoreEndedItem) o;
        item.setBgAlpha(this.bgAlpha);
        // Night is always false here, so nothing in the model can turn it on.
        item.setNight(false);
    }

    @Override
    public final void bind(Object o, EpoxyModel previouslyBoundModel) {
        LoadMoreEndedItem item = (LoadMoreEndedItem) o;
        // A previous model of another class gives no base for diffing, so both the flag and night
        // are set.
        if (!(previouslyBoundModel instanceof LoadMoreEndedItemModel)) {
            item.setBgAlpha(this.bgAlpha);
            item.setNight(false);
        } else {
            LoadMoreEndedItemModel that = (LoadMoreEndedItemModel) previouslyBoundModel;
            // setNight is not repeated: the previous model of this class bound to the same view
            // already set it to false.
            if (this.bgAlpha != that.bgAlpha) {
                item.setBgAlpha(this.bgAlpha);
            }
        }

    }

    @Override
    public final View buildView(ViewGroup parent) {
        LoadMoreEndedItem item = new LoadMoreEndedItem(parent.getContext());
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
        super.addTo(controller);
        // There are no required fields, so no check follows.
        super.addWithDebugValidation(controller);
    }

    @Override
    public final void b(int position, Object o) {
        LoadMoreEndedItem item = (LoadMoreEndedItem) o;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // After checking that binding left the model unchanged, applyTheme is called on the view.
        item.applyTheme();
    }

    @Override
    public final void unbind(Object o) {
        // Only the base unbind runs, since this model puts no callback on the view.
        super.unbind((LoadMoreEndedItem) o);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LoadMoreEndedItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        LoadMoreEndedItemModel that = (LoadMoreEndedItemModel) o;
        // Only the base fields and bgAlpha matter, since night is fixed.
        return this.bgAlpha == that.bgAlpha;
    }

    @Override
    public final int hashCode() {
        // With a base hash of 0, bgAlpha true gives 1 and false gives 0; the product wraps in int
        // arithmetic.
        return super.hashCode() * 887503681 + (this.bgAlpha ? 1 : 0);
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes all spans: with 2 spans in the row this returns 2.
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

    public final LoadMoreEndedItemModel setStringId(String id) {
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

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, Object o) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth,
                (LoadMoreEndedItem) o);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object o) {
        super.onVisibilityStateChanged(visibilityState, (LoadMoreEndedItem) o);
    }

    @Override
    public final EpoxyModel reset() {
        this.bgAlpha = false;
        super.reset();
        return this;
    }

    @Override
    public final String toString() {
        // night_Boolean is written as the fixed false that bind uses, not read from a field.
        return "LoadMoreEndedItemModel_{night_Boolean=false, bgAlpha_Boolean=" + this.bgAlpha + "}" + super.toString();
    }
}
