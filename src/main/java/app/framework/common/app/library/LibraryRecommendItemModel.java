/*
 * Epoxy model for one full-width LibraryRecommendItem showing a Book together with ItemSensorData,
 * which is handed to visibility callbacks. addTo demands that bits 1 and 2 of assignedFlags are
 * set, standing for book and sensorData. bind copies book, sensorData and three functions onto the
 * view, and the diffing bind copies only those that changed since the previous model.
 * Visibility-state events become calls to the visible or full-visible function stored on the view,
 * which unbind later clears. equals and hashCode compare book and sensorData by value and the
 * three functions by nullness.
 */
package app.framework.common.app.library;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.b0_2;
import com.airbnb.epoxy.n0_2;

import java.util.BitSet;

import kotlin.jvm.functions.Function2;

import app.framework.common.app.home.ItemSensorData;
import app.model2.Book;

public final class LibraryRecommendItemModel extends EpoxyModel implements n0_2 {

    /**
     * Six bits are allocated but only bits 1 and 2 are checked, by addTo; reset clears all of
     * them.
     */
    public final BitSet assignedFlags = new BitSet(6);
    public Book book;
    public ItemSensorData sensorData;
    public Function2 listener = null;
    public Function2 visibleChangeListener = null;
    public Function2 fullVisibleChangeListener = null;

    /**
     * Runs before binding and only verifies that the model was not mutated after being added to
     * the controller.
     */
    @Override
    public final void a(Object holder, int position) {
        LibraryRecommendItem object = (LibraryRecommendItem) holder;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // book is checked before sensorData, so when both are missing the message names book.
        if (!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for book");
        }
        else if (!this.assignedFlags.get(2)) {
            throw new IllegalStateException("A value is required for sensorData");
        }
    }

    /**
     * Validates once more, then has the view bind its book through bindBook().
     */
    @Override
    public final void b(int position, Object object) {
        LibraryRecommendItem libraryRecommendItem = (LibraryRecommendItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        libraryRecommendItem.bindBook();
    }

    public final LibraryRecommendItemModel withId(String string) {
        super.id(string);
        return this;
    }

    /**
     * Plain bind: sets both visibility functions before book, sensorData and the click function,
     * each taken from this model, nulls included.
     */
    @Override
    public final void bind(Object holder) {
        LibraryRecommendItem object = (LibraryRecommendItem) holder;
        object.setVisibleChangeListener(this.visibleChangeListener);
        object.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        object.book = this.book;
        object.sensorData = this.sensorData;
        object.setListener(this.listener);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        LibraryRecommendItem libraryRecommendItem = new LibraryRecommendItem(parent.getContext());
        libraryRecommendItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return libraryRecommendItem;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof LibraryRecommendItemModel)) {
            return false;
        }
        else if (!super.equals(o)) {
            return false;
        }
        else {
            LibraryRecommendItemModel model = (LibraryRecommendItemModel) o;
            model.getClass();
            Book book = this.book;
            // book and sensorData must match by equals, two nulls counting as equal; the three
            // functions need only agree on nullness.
            if (book != null ? !book.equals(model.book) : model.book != null) {
                return false;
            }
            else {
                ItemSensorData itemSensorData = this.sensorData;
                if (itemSensorData != null ? !itemSensorData.equals(model.sensorData) : model.sensorData != null) {
                    return false;
                }
                else if ((this.listener == null ? 1 : 0) != (model.listener == null ? 1 : 0)) {
                    return false;
                }
                else if ((this.visibleChangeListener == null ? 1 : 0) != (model.visibleChangeListener == null ? 1 : 0)) {
                    return false;
                }
                else {
                    return (this.fullVisibleChangeListener == null ? 1 : 0) == (model.fullVisibleChangeListener == null ? 1 : 0);
                }
            }
        }
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Folds the same fields as equals with 31 but without a final multiply. Worked case: with
     * super.hashCode(), book and sensorData hashing to 0 and all three functions set, the result
     * is ((0*31+1)*31+1)*31+1 = 993.
     */
    @Override
    public final int hashCode() {
        int result = (super.hashCode() * 887503681);
        Book book = this.book;
        int i = 0;

        int hashCode = (result + (book != null ? book.hashCode() : 0));
        hashCode = (hashCode * 31);
        ItemSensorData itemSensorData = this.sensorData;

        int hashCode2 = (hashCode + (itemSensorData != null ? itemSensorData.hashCode() : 0));

        int hashCode3 = (hashCode2 * 31);

        int hashCode4 = (hashCode3 + (this.listener != null ? 1 : 0));
        int hashCode5 = (hashCode4 * 31);

        int hashCode6 = (hashCode5 + (this.visibleChangeListener != null ? 1 : 0));
        i = (hashCode6 * 31);

        int hashCode7 = (i + (this.fullVisibleChangeListener != null ? 1 : 0));
        return hashCode7;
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
    public final EpoxyModel layout(int layout) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * Hands the visibility change to the base class with the same arguments and the cast view.
     */
    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object holder) {
        LibraryRecommendItem item = (LibraryRecommendItem) holder;
        String s = item.getBook().name;
        System.identityHashCode(item);
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, item);
    }

    @Override
    public final void onVisibilityStateChanged(int event, Object holder) {
        LibraryRecommendItem item = (LibraryRecommendItem) holder;
        // Events 3 and 4 report false and true to the view's full-visibility function, and 5 and 6
        // report true and false to its visibility function, each with the view's sensor data. Any
        // other event calls no function. Functions are read from the view, so they fire only after
        // bind has set them and stop once unbind clears them.
        switch (event) {
            case 0: {
                String name = item.getBook().name;
                break;
            }
            case 1: {
                String name = item.getBook().name;
                break;
            }
            case 2: {
                String name = item.getBook().name;
                break;
            }
            case 3: {
                Function2 fullListener = item.fullVisibleChangeListener;
                if (fullListener != null) {
                    fullListener.invoke(false, item.getSensorData());
                }
                String name = item.getBook().name;
                break;
            }
            case 4: {
                Function2 fullListener = item.fullVisibleChangeListener;
                if (fullListener != null) {
                    fullListener.invoke(true, item.getSensorData());
                }
                String name = item.getBook().name;
                break;
            }
            case 5: {
                Function2 visibleListener = item.visibleChangeListener;
                if (visibleListener != null) {
                    visibleListener.invoke(true, item.getSensorData());
                }
                String name = item.getBook().name;
                int id = item.getBook().id;
                break;
            }
            case 6: {
                Function2 visibleListener = item.visibleChangeListener;
                if (visibleListener != null) {
                    visibleListener.invoke(false, item.getSensorData());
                }
                String name = item.getBook().name;
                break;
            }
        }
        // The base class is notified after any callback has run.
        super.onVisibilityStateChanged(event, item);
    }

    /**
     * Clears flags and every field, so a reused model fails addTo until book and sensorData are
     * assigned again together with their bits.
     */
    @Override
    public final EpoxyModel reset() {
        this.assignedFlags.clear();
        this.book = null;
        this.sensorData = null;
        this.listener = null;
        this.visibleChangeListener = null;
        this.fullVisibleChangeListener = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(b0_2 spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public final String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("LibraryRecommendItemModel_{realPos_Int=0");
        sb.append(", book_Book=");
        sb.append(this.book);
        sb.append(", sensorData_ItemSensorData=");
        sb.append(this.sensorData);
        sb.append('}');
        return sb.toString() + super.toString();
    }

    /**
     * Clears all three functions on the view so a recycled view reaches none of this model's
     * callbacks; book and sensorData stay on the view.
     */
    @Override
    public final void unbind(Object object) {
        LibraryRecommendItem libraryRecommendItem = (LibraryRecommendItem) object;
        super.unbind(libraryRecommendItem);
        libraryRecommendItem.setListener(null);
        libraryRecommendItem.setVisibleChangeListener(null);
        libraryRecommendItem.setFullVisibleChangeListener(null);
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final EpoxyModel id(Number[] numbers) {
        super.id(numbers);
        return this;
    }

    @Override
    public final EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, CharSequence[] others) {
        super.id(charSequence, others);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, long number) {
        super.id(charSequence, number);
        return this;
    }

    /**
     * Diffing bind: without a previous LibraryRecommendItemModel it sets all five values;
     * otherwise it compares field by field against the previous model.
     */
    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        LibraryRecommendItem libraryRecommendItem = (LibraryRecommendItem) object;
        if (!(previousModel instanceof LibraryRecommendItemModel)) {
            libraryRecommendItem.setVisibleChangeListener(this.visibleChangeListener);
            libraryRecommendItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
            libraryRecommendItem.book = this.book;
            libraryRecommendItem.sensorData = this.sensorData;
            libraryRecommendItem.setListener(this.listener);
            return;
        }
        LibraryRecommendItemModel libraryRecommendItemModel = (LibraryRecommendItemModel) previousModel;
        Function2 visibleListener = this.visibleChangeListener;
        // Functions are re-set only when their nullness differs from the previous model's,
        // consistent with equals.
        if ((visibleListener == null ? 1 : 0) != (libraryRecommendItemModel.visibleChangeListener == null ? 1 : 0)) {
            libraryRecommendItem.setVisibleChangeListener(visibleListener);
        }
        Function2 fullVisibleListener = this.fullVisibleChangeListener;
        if ((fullVisibleListener == null ? 1 : 0) != (libraryRecommendItemModel.fullVisibleChangeListener == null ? 1 : 0)) {
            libraryRecommendItem.setFullVisibleChangeListener(fullVisibleListener);
        }
        Book book = this.book;
        // book and sensorData are re-assigned only when not equal to the previous values, with
        // nulls handled as in equals.
        if (book != null ? !book.equals(libraryRecommendItemModel.book) : libraryRecommendItemModel.book != null) {
            libraryRecommendItem.book = this.book;
        }
        ItemSensorData itemSensorData = this.sensorData;
        if (itemSensorData != null ? !itemSensorData.equals(libraryRecommendItemModel.sensorData) : libraryRecommendItemModel.sensorData != null) {
            libraryRecommendItem.sensorData = this.sensorData;
        }
        Function2 itemListener = this.listener;
        if ((itemListener == null ? 1 : 0) != (libraryRecommendItemModel.listener == null ? 1 : 0)) {
            libraryRecommendItem.setListener(itemListener);
        }
    }

    /**
     * Returning every span makes the row fill the whole width of a grid.
     */
    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }
}
