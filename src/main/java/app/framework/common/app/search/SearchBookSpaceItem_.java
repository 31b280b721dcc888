/*
 * Epoxy model for a spacer row using the search_book_item_space layout. It binds to a plain View
 * and holds no fields of its own, so its identity rests entirely on the superclass state. The
 * overrides cast the holder to View, run the debug validation around binding, or return this for
 * chaining.
 */
package app.framework.common.app.search;

import android.view.View;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.tibok.app.R;

public final class SearchBookSpaceItem_ extends EpoxyModel implements GeneratedModel {
    @Override
    public final int getDefaultLayout() {
        // This layout is used unless layout(int) sets another.
        return R.layout.search_book_item_space;
    }

    /**
     * Uses a fixed string id, so every spacer built this way counts as the same row.
     */
    public final SearchBookSpaceItem_ withSpaceId() {
        super.id("searchBookSpaceItem");
        return this;
    }

    /**
     * The cast throws ClassCastException if the bound object is not a View. The check throws if
     * the model's hash changed after it was added to the controller.
     */
    @Override
    public final void a(Object obj, int i) {
        View view = (View) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    /**
     * addWithDebugValidation needs the model already added, which is why super.addTo runs first.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public final void b(int i, Object obj) {
        View view = (View) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    /**
     * With no fields to compare, two spacers are equal whenever super.equals holds and the other
     * object is exactly this class.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SearchBookSpaceItem_)) {
            return false;
        }
        if (super.equals(o)) {
            return ((SearchBookSpaceItem_) o).getClass() == SearchBookSpaceItem_.class;
        }
        return false;
    }

    /**
     * 923521 is 31 to the fourth power. The result is just the superclass hash scaled by that
     * number, wrapping on int overflow.
     */
    @Override
    public final int hashCode() {
        return super.hashCode() * 923521;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel layout(int i) {
        super.layout(i);
        return this;
    }

    @Override
    public final void onVisibilityChanged(float heightPercent, float widthPercent, int visibleHeight, int visibleWidth, Object obj) {
        super.onVisibilityChanged(heightPercent, widthPercent, visibleHeight, visibleWidth, (View) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int i, Object obj) {
        super.onVisibilityStateChanged(i, (View) obj);
    }

    /**
     * Only superclass state is reset, since this class keeps none of its own.
     */
    @Override
    public final EpoxyModel reset() {
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final String toString() {
        return "SearchBookSpaceItem_{}" + super.toString();
    }

    @Override
    public final void unbind(Object obj) {
        super.unbind((View) obj);
    }

    @Override
    public final EpoxyModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final EpoxyModel show(boolean visible) {
        super.show(visible);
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
    public final EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }
}
