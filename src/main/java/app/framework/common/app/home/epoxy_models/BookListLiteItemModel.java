/*
 * Describes one full-width lite book row in an Epoxy list and writes its data onto a
 * BookListLiteItem view. Chained setters fill the fields. The setters for book, posId, titleAction
 * and sensorData mark bits 1 to 4 in assignedAttributes, and addTo requires all four before the
 * model may join an EpoxyController. Binding either copies every mapped field through applyTo, or,
 * when the previous model was of this class, copies only the fields that differ. Visibility states
 * received from Epoxy invoke the listeners held by the view, and unbind removes those listeners.
 */
package app.framework.common.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import java.util.BitSet;

import app.framework.common.app.home.ItemSensorData;
import bd.BookClickListener;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import app.model2.Book;

public final class BookListLiteItemModel extends EpoxyModel implements GeneratedModel {
    // Required attributes: 1 book, 2 posId, 3 titleAction, 4 sensorData
    public final BitSet assignedAttributes = new BitSet(8);
    /**
     * Set through realPos(int). It is used only in equals, hashCode and toString and is never
     * written to the view.
     */
    public int realPos = 0;
    public Book book;
    /**
     * Optional. No bit is set for it, so a model with a null listener still passes addTo.
     */
    public BookClickListener listener = null;
    public String posId;
    public String titleAction;
    public ItemSensorData sensorData;
    /**
     * Invoked from onVisibilityStateChanged through the view's copy. equals, hashCode and bind
     * look only at whether it is null.
     */
    public Function2<Boolean,ItemSensorData,Unit> visibleChangeListener = null;

    public Function2<Boolean,ItemSensorData,Unit> fullVisibleChangeListener = null;


    @Override
    public final void a(Object object, int position) {
        // The cast throws ClassCastException for a view of another type. The base class then
        // checks whether the model's state has changed since the model was added.
        BookListLiteItem item = (BookListLiteItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // After the base registration, the missing-value checks run in the order posId,
        // titleAction, book, sensorData, and the first one missing throws IllegalStateException.
        super.addTo(controller);
        addWithDebugValidation(controller);
        BitSet assigned = this.assignedAttributes;
        if (!assigned.get(2)) {
            throw new IllegalStateException("A value is required for posId");
        }
        if (!assigned.get(3)) {
            throw new IllegalStateException("A value is required for titleAction");
        }
        if (!assigned.get(1)) {
            throw new IllegalStateException("A value is required for book");
        }
        if (!assigned.get(4)) {
            throw new IllegalStateException("A value is required for sensorData");
        }
    }

    @Override
    public final void b(int position, Object object) {
        // Repeats the state check with a message for mutation during binding, then calls the
        // view's afterPropsSet.
        BookListLiteItem item = (BookListLiteItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        item.afterPropsSet();
    }

    @Override
    public final void bind(Object view) {
        // Binding without a previous model writes every mapped field.
        applyTo((BookListLiteItem) view);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        // The view is created in code, with the parent's full width and its own content height.
        View view = new BookListLiteItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Listeners are passed through setters and data through direct field writes. realPos is not
     * copied.
     */
    public final void applyTo(BookListLiteItem item) {
        item.posId = posId;
        item.setVisibleChangeListener(visibleChangeListener);
        item.setFullVisibleChangeListener(fullVisibleChangeListener);
        item.titleAction = titleAction;
        item.book = book;
        item.sensorData = sensorData;
        item.setListener(listener);
    }

    /**
     * A null book is accepted and still marks bit 1, so addTo lets it through.
     */
    public final BookListLiteItemModel book(Book book) {
        assignedAttributes.set(1);
        onMutation();
        this.book = book;
        return this;
    }

    /**
     * Optional, with no required bit. onMutation runs before the field is replaced, the same order
     * used by every setter here.
     */
    public final BookListLiteItemModel fullVisibleChangeListener(Function2<Boolean,ItemSensorData,Unit> fullVisibleChangeListener) {
        onMutation();
        this.fullVisibleChangeListener = fullVisibleChangeListener;
        return this;
    }

    /**
     * Passes the string to id(CharSequence) and keeps the concrete return type for chaining.
     */
    public final BookListLiteItemModel withId(String id) {
        super.id(id);
        return this;
    }

    public final BookListLiteItemModel listener(BookClickListener listener) {
        onMutation();
        this.listener = listener;
        return this;
    }

    public final BookListLiteItemModel posId(String posId) {
        // Throws IllegalArgumentException before marking bit 2, so a rejected call changes
        // nothing.
        if (posId == null) {
            throw new IllegalArgumentException("posId cannot be null");
        }
        assignedAttributes.set(2);
        onMutation();
        this.posId = posId;
        return this;
    }

    /**
     * Changing realPos alters equals and hashCode, so a new value reaches the diff even though the
     * view never receives it.
     */
    public final BookListLiteItemModel realPos(int realPos) {
        onMutation();
        this.realPos = realPos;
        return this;
    }

    /**
     * Accepts null and still marks bit 4 as assigned.
     */
    public final BookListLiteItemModel sensorData(ItemSensorData sensorData) {
        assignedAttributes.set(4);
        onMutation();
        this.sensorData = sensorData;
        return this;
    }

    /**
     * Same effect as spanSizeOverride, returning this class for chaining.
     */
    public final BookListLiteItemModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    public final BookListLiteItemModel titleAction(String titleAction) {
        // Null is rejected before bit 3 is marked.
        if (titleAction == null) {
            throw new IllegalArgumentException("titleAction cannot be null");
        }
        assignedAttributes.set(3);
        onMutation();
        this.titleAction = titleAction;
        return this;
    }

    /**
     * Has no required bit; passing null means states 5 and 6 invoke no listener.
     */
    public final BookListLiteItemModel visibleChangeListener(Function2<Boolean,ItemSensorData,Unit> visibleChangeListener) {
        onMutation();
        this.visibleChangeListener = visibleChangeListener;
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always the full width of the grid. With 4 spans the row occupies all 4.
        return totalSpanCount;
    }


    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final void bind(@NonNull Object view, @NonNull EpoxyModel previousModel) {
        // A previous model of another class leads to a full applyTo. Otherwise data fields are
        // written only when they differ under null-aware equals, and listeners only when one side
        // is null and the other is not. Two different non-null listeners therefore leave the
        // view's listener unchanged here.
        BookListLiteItem item = (BookListLiteItem) view;
        if (!(previousModel instanceof BookListLiteItemModel)) {
            applyTo(item);
            return;
        }
        BookListLiteItemModel that = (BookListLiteItemModel) previousModel;
        if (posId != null ? !posId.equals(that.posId) : that.posId != null) {
            item.posId = this.posId;
        }
        if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            item.setVisibleChangeListener(this.visibleChangeListener);
        }
        if ((fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
            item.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        }
        if (titleAction != null ? !titleAction.equals(that.titleAction) : that.titleAction != null) {
            item.titleAction = this.titleAction;
        }
        if (book != null ? !book.equals(that.book) : that.book != null) {
            item.book = this.book;
        }
        if (sensorData != null ? !sensorData.equals(that.sensorData) : that.sensorData != null) {
            item.sensorData = this.sensorData;
        }
        if ((listener == null) != (that.listener == null)) {
            item.setListener(this.listener);
        }
    }

    @Override
    public final void unbind(@NonNull Object view) {
        // Only the three listeners are cleared; data fields remain until the next bind.
        final BookListLiteItem item = ((BookListLiteItem) view);
        super.unbind(item);
        item.setVisibleChangeListener(null);
        item.setFullVisibleChangeListener(null);
        item.setListener((BookClickListener) null);
    }

    @Override

    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, @NonNull Object view) {
        // getBook() on the view must return a book, or this call throws. The visibility values go
        // to the base class as received.
        BookListLiteItem item = ((BookListLiteItem) view);
        String bookTitle = item.getBook().title;
        int bookType = item.getBook().type;
        System.identityHashCode(item);
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, item);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, @NonNull Object view) {
        BookListLiteItem item = ((BookListLiteItem) view);
        // States 3 and 4 notify the item's full-visibility listener, 5 and 6 its visibility listener.
        switch (visibilityState) {
            // States 0 to 2 only read the view's book and call no listener.
            case 0:
                String bookTitle0 = item.getBook().title;
                int bookType0 = item.getBook().type;
                break;
            case 1:
                String bookTitle1 = item.getBook().title;
                int bookType1 = item.getBook().type;
                break;
            case 2:
                String bookTitle2 = item.getBook().title;
                int bookType2 = item.getBook().type;
                break;
            case 3:
                // The listener comes from the view, so it is the one last set by applyTo or bind.
                // State 3 sends false and state 4 sends true.
                Function2 fullListener3 = item.fullVisibleChangeListener;
                if (fullListener3 != null) {
                    fullListener3.invoke(false, item.getSensorData());
                }
                String bookTitle3 = item.getBook().title;
                int bookType3 = item.getBook().type;
                break;
            case 4:
                Function2 fullListener4 = item.fullVisibleChangeListener;
                if (fullListener4 != null) {
                    fullListener4.invoke(true, item.getSensorData());
                }
                String bookTitle4 = item.getBook().title;
                int bookType4 = item.getBook().type;
                break;
            case 5:
                // State 5 sends true and state 6 sends false, each along with the view's
                // sensorData.
                Function2 visibleListener5 = item.visibleChangeListener;
                if (visibleListener5 != null) {
                    visibleListener5.invoke(true, item.getSensorData());
                }
                String bookTitle5 = item.getBook().title;
                int bookType5 = item.getBook().type;
                break;
            case 6:
                Function2 visibleListener6 = item.visibleChangeListener;
                if (visibleListener6 != null) {
                    visibleListener6.invoke(false, item.getSensorData());
                }
                String bookTitle6 = item.getBook().title;
                int bookType6 = item.getBook().type;
                break;
            default:
                // Any other state falls through to the base-class call only.
                item.getClass();
        }
        super.onVisibilityStateChanged(visibilityState, item);
    }

    @Override
    public final EpoxyModel reset() {
        // With the bits cleared, addTo fails until posId, titleAction, book and sensorData are set
        // again.
        assignedAttributes.clear();
        realPos = 0;
        book = null;
        posId = null;
        titleAction = null;
        sensorData = null;
        visibleChangeListener = null;
        fullVisibleChangeListener = null;
        listener = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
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
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public final EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final EpoxyModel id(Number... ids) {
        super.id(ids);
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
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BookListLiteItemModel)) return false;
        if (!super.equals(o)) return false;

        BookListLiteItemModel that = (BookListLiteItemModel) o;

        if (realPos != that.realPos) return false;
        if (book != null ? !book.equals(that.book) : that.book != null) return false;
        if (posId != null ? !posId.equals(that.posId) : that.posId != null) return false;
        if (titleAction != null ? !titleAction.equals(that.titleAction) : that.titleAction != null)
            return false;
        if (sensorData != null ? !sensorData.equals(that.sensorData) : that.sensorData != null)
            return false;
        if ((visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            return false;
        }
        if ((fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
            return false;
        }
        return (listener == null) == (that.listener == null);
    }

    @Override
    public final int hashCode() {
        // 31^4 seed, so the realPos step yields 31^5 * super.hashCode()
        int result = super.hashCode() * 923521;
        result = 31 * result + realPos;
        result = 31 * result + (book != null ? book.hashCode() : 0);
        result = 31 * result + (posId != null ? posId.hashCode() : 0);
        result = 31 * result + (titleAction != null ? titleAction.hashCode() : 0);
        result = 31 * result + (sensorData != null ? sensorData.hashCode() : 0);
        // Each listener contributes only 1 or 0, consistent with the nullness test in equals.
        result = 31 * result + (visibleChangeListener != null ? 1 : 0);
        result = 31 * result + (fullVisibleChangeListener != null ? 1 : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "BookListLiteItemModel_{" +
                "realPos_Int=" + realPos +
                ", book_Book=" + book +
                ", posId_String=" + posId +
                ", titleAction_String=" + titleAction +
                ", sensorData_ItemSensorData=" + sensorData +
                "}" + super.toString();
    }
}
