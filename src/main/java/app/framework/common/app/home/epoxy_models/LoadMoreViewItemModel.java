/*
 * Drives a LoadMoreViewItem view built in code, without storing any values. Both the first bind
 * and the bind over a different model type set night mode to false. After binding, applyTheme lets
 * the view restyle itself. Since the model has no fields, equality, hashing and diffing depend
 * only on what the EpoxyModel base compares.
 */
package app.framework.common.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.n0_2;

public final class LoadMoreViewItemModel extends EpoxyModel<LoadMoreViewItem> implements n0_2<LoadMoreViewItem> {

    @Override
    public void bind(LoadMoreViewItem view) {
        // On a first bind, night mode is always off.
        view.setNight(false);
    }

    public void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        // Nothing is required, so no checks follow the debug validation.
        addWithDebugValidation(modelCollector);
    }

    @Override
    public View buildView(ViewGroup parent) {
        View view = (View) new LoadMoreViewItem(parent.getContext());
        // -1 gives match-parent width and -2 gives wrap-content height, so the row spans the list.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    public void bind(LoadMoreViewItem view, EpoxyModel<?> previousModel) {
        // A previous LoadMoreViewItemModel has already set night to false, so rebinding over one
        // writes nothing. Any other previous type gets the setter call.
        if (!(previousModel instanceof LoadMoreViewItemModel)) {
            view.setNight(false);
        }
    }

    public void unbind(LoadMoreViewItem view) {
        super.unbind(view);
    }

    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    public LoadMoreViewItemModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public void a(LoadMoreViewItem view, int position) {
        // A check before the bind: it throws if a setter ran after this model was added. The
        // position goes into the message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void b(int position, LoadMoreViewItem view) {
        // The post-bind validation comes first, so applyTheme runs only on a model that was not
        // changed while binding.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        view.applyTheme();
    }

    public LoadMoreViewItemModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    public LoadMoreViewItemModel id(long id) {
        super.id(id);
        return this;
    }

    public LoadMoreViewItemModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public LoadMoreViewItemModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    public LoadMoreViewItemModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    public LoadMoreViewItemModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    public LoadMoreViewItemModel idString(String key) {
        super.id(key);
        return this;
    }

    public LoadMoreViewItemModel show() {
        super.show();
        return this;
    }

    public LoadMoreViewItemModel show(boolean show) {
        super.show(show);
        return this;
    }

    public LoadMoreViewItemModel hide() {
        super.hide();
        return this;
    }

    public LoadMoreViewItemModel reset() {
        super.reset();
        return this;
    }

    public int getViewType() {
        return 0;
    }

    public LoadMoreViewItemModel withSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSize) {
        super.spanSizeOverride(spanSize);
        return this;
    }

    public LoadMoreViewItemModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The item always covers every span; with 3 spans the result is 3 regardless of position
        // or item count.
        return totalSpanCount;
    }

    public void onVisibilityStateChanged(int visibilityState, LoadMoreViewItem view) {
        super.onVisibilityStateChanged(visibilityState, (LoadMoreViewItem) view);
    }

    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, LoadMoreViewItem view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (LoadMoreViewItem) view);
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LoadMoreViewItemModel)) {
            return false;
        }
        // Once the base fields match, there is nothing further to compare, so the result is true.
        if (!super.equals(o)) {
            return false;
        }
        return true;
    }

    public int hashCode() {
        // Scales the base hash by a fixed factor and adds no fields of its own; a base hash of 3
        // gives 85887453.
        return super.hashCode() * 28629151;
    }

    public String toString() {
        // The false here is a fixed text that matches the value bind always uses.
        return "LoadMoreViewItemModel_{night_Boolean=false}" + super.toString();
    }
}
