/*
 * Drives a LoadMoreFailedItem view built in code. The model carries no values of its own: every
 * bind path turns the view's night mode off, and after each bind the view is asked to apply its
 * theme. With no fields, equality, hashing and the diff bind rest entirely on what the EpoxyModel
 * base compares. The night flag appears only as a fixed false in the text form.
 */
package app.framework.common.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.n0_2;

public final class LoadMoreFailedItemModel extends EpoxyModel<LoadMoreFailedItem> implements n0_2<LoadMoreFailedItem> {

    @Override
    public void bind(LoadMoreFailedItem view) {
        // A first bind forces night mode off.
        view.setNight(false);
    }

    public void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        // There are no required values, so nothing is checked after the debug validation.
        addWithDebugValidation(modelCollector);
    }

    @Override
    public View buildView(ViewGroup parent) {
        View view = (View) new LoadMoreFailedItem(parent.getContext());
        // The view fills the parent's width (-1) and wraps its height (-2).
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    public void bind(LoadMoreFailedItem view, EpoxyModel<?> previousModel) {
        // If the row last showed another LoadMoreFailedItemModel, night is already off and nothing
        // is rewritten. Only a previous model of another type gets the setter call.
        if (!(previousModel instanceof LoadMoreFailedItemModel)) {
            view.setNight(false);
        }
    }

    public void unbind(LoadMoreFailedItem view) {
        super.unbind(view);
    }

    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    public LoadMoreFailedItemModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public void a(LoadMoreFailedItem view, int position) {
        // Runs before binding and throws if the model changed after it was added. The position is
        // passed along for the message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void b(int position, LoadMoreFailedItem view) {
        // applyTheme runs only after the bind has passed validation, so it sees night already set
        // to false.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        view.applyTheme();
    }

    public LoadMoreFailedItemModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    public LoadMoreFailedItemModel id(long id) {
        super.id(id);
        return this;
    }

    public LoadMoreFailedItemModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public LoadMoreFailedItemModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    public LoadMoreFailedItemModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    public LoadMoreFailedItemModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    public LoadMoreFailedItemModel idString(String key) {
        super.id(key);
        return this;
    }

    public LoadMoreFailedItemModel show() {
        super.show();
        return this;
    }

    public LoadMoreFailedItemModel show(boolean show) {
        super.show(show);
        return this;
    }

    public LoadMoreFailedItemModel hide() {
        super.hide();
        return this;
    }

    public LoadMoreFailedItemModel reset() {
        super.reset();
        return this;
    }

    public int getViewType() {
        return 0;
    }

    public LoadMoreFailedItemModel withSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSize) {
        super.spanSizeOverride(spanSize);
        return this;
    }

    public LoadMoreFailedItemModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The item spans the whole row; for example, a 2-span grid returns 2 at every position.
        return totalSpanCount;
    }

    public void onVisibilityStateChanged(int visibilityState, LoadMoreFailedItem view) {
        super.onVisibilityStateChanged(visibilityState, (LoadMoreFailedItem) view);
    }

    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LoadMoreFailedItem view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (LoadMoreFailedItem) view);
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LoadMoreFailedItemModel)) {
            return false;
        }
        // Past the base comparison there are no fields left, so any two instances the base
        // considers equal are equal.
        if (!super.equals(o)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Only the base hash times a fixed factor, which agrees with equals; a base hash of 1
        // gives 28629151.
        return super.hashCode() * 28629151;
    }

    public String toString() {
        // Night is written as a literal false because bind never uses any other value.
        return "LoadMoreFailedItemModel_{night_Boolean=false}" + super.toString();
    }
}
