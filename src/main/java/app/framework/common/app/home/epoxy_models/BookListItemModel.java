/*
 * Describes one full-width book row in an Epoxy list and writes its data onto a BookListItem view.
 * Callers fill the model through chained setters or its public fields, then add it to an
 * EpoxyController. addTo refuses the model unless book, posId, titleAction and sensorData were
 * set, each tracked as a bit in assignedAttributes. When a view is bound, applyTo copies the
 * fields to it; the two-argument bind instead copies only the fields that differ from the previous
 * model. Epoxy visibility states are relayed to the listeners stored on the view, and unbind
 * detaches those listeners when the view is recycled.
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

public final class BookListItemModel extends EpoxyModel implements GeneratedModel {
    // Required attributes: 2 book, 3 posId, 4 titleAction, 5 sensorData
    public final BitSet assignedAttributes = new BitSet(10);
    /**
     * Used only in equals, hashCode and toString; neither applyTo nor bind passes it to the view.
     */
    public int realPos = 0;
    /**
     * Copied to the view's hideDivider, so true hides the row divider.
     */
    public boolean isLastPosition = false;
    public Book book;
    /**
     * This class has no setter for this field, so it is assigned directly and sets no bit in
     * assignedAttributes.
     */
    public BookClickListener listener = null;
    public String posId;
    public String titleAction;
    public ItemSensorData sensorData;
    /**
     * Kept on the view by applyTo and later invoked from onVisibilityStateChanged with a flag and
     * the view's sensorData. equals and bind compare it only by whether it is null.
     */
    public Function2<Boolean,ItemSensorData,Unit> visibleChangeListener = null;

    public Function2<Boolean,ItemSensorData,Unit> fullVisibleChangeListener = null;
    public Function2<String,String,Unit> tagListener = null;


    @Override
    public final void a(Object object, int position) {
        // The cast throws ClassCastException for any other view type. The check then asks the base
        // class whether the model's state has changed since it was added to a controller.
        BookListItem item = (BookListItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // The base registration runs first. The checks below then throw IllegalStateException for
        // the first missing value, tested in the order posId, titleAction, book, sensorData, so
        // only one missing attribute is reported per call.
        super.addTo(controller);
        addWithDebugValidation(controller);
        BitSet assigned = this.assignedAttributes;
        if (!assigned.get(3)) {
            throw new IllegalStateException("A value is required for posId");
        }
        if (!assigned.get(4)) {
            throw new IllegalStateException("A value is required for titleAction");
        }
        if (!assigned.get(2)) {
            throw new IllegalStateException("A value is required for book");
        }
        if (!assigned.get(5)) {
            throw new IllegalStateException("A value is required for sensorData");
        }
    }

    @Override
    public final void b(int position, Object object) {
        // Runs the same state check as a, with its own message, and then calls the view's
        // afterPropsSet.
        BookListItem item = (BookListItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        item.afterPropsSet();
    }

    @Override
    public final void bind(Object view) {
        // There is no previous model here, so every copied field is written.
        applyTo((BookListItem) view);
    }

    @Override
    public final View buildView(ViewGroup parent) {
        // The view is built in code with full parent width and content height. MarginLayoutParams
        // lets any margins set on the view take effect.
        View view = new BookListItem(parent.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        return view;
    }

    /**
     * Listeners go through the view's setters, while the data fields are assigned directly.
     * realPos is not copied.
     */
    public final void applyTo(BookListItem item) {
        item.posId = posId;
        item.setVisibleChangeListener(visibleChangeListener);
        item.setFullVisibleChangeListener(fullVisibleChangeListener);
        item.titleAction = titleAction;
        item.book = book;
        item.sensorData = sensorData;
        item.setListener(listener);
        item.hideDivider = isLastPosition;
        item.setTagListener(tagListener);
    }

    /**
     * Accepts null, unlike posId and titleAction, and still sets bit 2, so a null book passes
     * addTo. onMutation runs before the write, so the base class sees the change before the field
     * holds the new value.
     */
    public final BookListItemModel book(Book book) {
        assignedAttributes.set(2);
        onMutation();
        this.book = book;
        return this;
    }

    /**
     * Delegates to the id(CharSequence) overload and returns this concrete type, so the call chain
     * can continue.
     */
    public final BookListItemModel withId(String id) {
        super.id(id);
        return this;
    }

    public final BookListItemModel posId(String posId) {
        // A null value throws before the bit is set, so a failed call leaves the model as it was.
        if (posId == null) {
            throw new IllegalArgumentException("posId cannot be null");
        }
        assignedAttributes.set(3);
        onMutation();
        this.posId = posId;
        return this;
    }

    /**
     * Like book, this accepts null and still marks bit 5 as assigned.
     */
    public final BookListItemModel sensorData(ItemSensorData sensorData) {
        assignedAttributes.set(5);
        onMutation();
        this.sensorData = sensorData;
        return this;
    }

    public final BookListItemModel titleAction(String titleAction) {
        if (titleAction == null) {
            throw new IllegalArgumentException("titleAction cannot be null");
        }
        assignedAttributes.set(4);
        onMutation();
        this.titleAction = titleAction;
        return this;
    }

    /**
     * Same effect as spanSizeOverride, but it returns this class rather than EpoxyModel.
     */
    public final BookListItemModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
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
        // Always returns the full span count. For example, in a grid of 3 spans the row takes all
        // 3 and occupies its line alone.
        return totalSpanCount;
    }


    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final void bind(@NonNull Object view, @NonNull EpoxyModel previousModel) {
        // If the previous model is of another class, this falls back to a full applyTo. Otherwise
        // each field is written only when it differs. Values are compared with equals, and null is
        // handled on either side. Listeners are compared only by nullness, so swapping one
        // non-null listener for another is not written to the view on this path.
        BookListItem item = (BookListItem) view;
        if (!(previousModel instanceof BookListItemModel)) {
            applyTo(item);
            return;
        }
        BookListItemModel that = (BookListItemModel) previousModel;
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
        if (isLastPosition != that.isLastPosition) {
            // For example, a row that was last and now has a row below it changes from true to
            // false, and the divider is shown again.
            item.hideDivider = isLastPosition;
        }
        if ((tagListener == null) != (that.tagListener == null)) {
            item.setTagListener(tagListener);
        }
    }

    @Override
    public final void unbind(@NonNull Object view) {
        // Only the four listeners are cleared. Data fields stay on the view until the next bind
        // overwrites them.
        final BookListItem item = ((BookListItem) view);
        super.unbind(item);
        item.setVisibleChangeListener(null);
        item.setFullVisibleChangeListener(null);
        item.setListener((BookClickListener) null);
        item.setTagListener(null);
    }

    @Override

    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, @NonNull Object view) {
        // getBook() is called on the view, so a view with no book fails here. The percentages and
        // sizes are passed on to the base class unchanged.
        BookListItem item = ((BookListItem) view);
        String bookTitle = item.getBook().title;
        int bookType = item.getBook().type;
        System.identityHashCode(item);
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, item);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, @NonNull Object view) {
        BookListItem item = ((BookListItem) view);
        // States 3 and 4 notify the item's full-visibility listener, 5 and 6 its visibility listener.
        switch (visibilityState) {
            // States 0 to 2 only read the view's book; they invoke no listener.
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
                // The listener is read from the view, which holds the one applyTo or bind last set
                // there, not this model's field. State 3 passes false and state 4 passes true.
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
                // State 5 passes true and state 6 passes false, each with the view's sensorData.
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
                // Any other state reaches only the base-class call below.
                item.getClass();
        }
        super.onVisibilityStateChanged(visibilityState, item);
    }

    @Override
    public final EpoxyModel reset() {
        // Clearing the bits means addTo fails again until the four required setters are called
        // anew.
        assignedAttributes.clear();
        realPos = 0;
        isLastPosition = false;
        book = null;
        posId = null;
        titleAction = null;
        sensorData = null;
        visibleChangeListener = null;
        fullVisibleChangeListener = null;
        listener = null;
        tagListener = null;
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
        if (!(o instanceof BookListItemModel)) return false;
        if (!super.equals(o)) return false;

        BookListItemModel that = (BookListItemModel) o;

        if (realPos != that.realPos) return false;
        if (isLastPosition != that.isLastPosition) return false;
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
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        return (tagListener == null) == (that.tagListener == null);
    }

    @Override
    public final int hashCode() {
        // 31^4 seed, so the realPos step yields 31^5 * super.hashCode()
        int result = super.hashCode() * 923521;
        result = 31 * result + realPos;
        result = 31 * result + (isLastPosition ? 1 : 0);
        result = 31 * result + (book != null ? book.hashCode() : 0);
        result = 31 * result + (posId != null ? posId.hashCode() : 0);
        result = 31 * result + (titleAction != null ? titleAction.hashCode() : 0);
        result = 31 * result + (sensorData != null ? sensorData.hashCode() : 0);
        // Each listener adds only 1 or 0, which matches the nullness-only test in equals.
        result = 31 * result + (visibleChangeListener != null ? 1 : 0);
        result = 31 * result + (fullVisibleChangeListener != null ? 1 : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        result = 31 * result + (tagListener != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        return "BookListItemModel_{" +
                "realPos_Int=" + realPos +
                ", isLastPosition_Boolean=" + isLastPosition +
                ", book_Book=" + book +
                ", posId_String=" + posId +
                ", titleAction_String=" + titleAction +
                ", sensorData_ItemSensorData=" + sensorData +
                "}" + super.toString();
    }
}
