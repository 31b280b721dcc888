/*
 * Describes one full-width Epoxy list row that shows a book, builds its BookListSmallItem view in
 * code and pushes the model's data into that view. A controller fills the fields through chained
 * setters, each of which calls onMutation, and addTo then requires that posId, titleAction, book
 * and sensorData were all set, as tracked by bits in assignedAttributes. On binding, applyTo
 * copies every field to the view, or the two-argument bind copies only what differs from the
 * previously bound model, and b then has the view run bindData. Visibility state changes go to the
 * view's own full or partial visibility listener along with its sensor data, and unbind drops the
 * three listeners from the view.
 */
package app.framework.common.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.n0_2;

import java.util.BitSet;

import kotlin.jvm.functions.Function2;

import app.framework.common.app.home.ItemSensorData;
import listener.BookClickListener;
import app.model2.Book;

public final class BookListSmallItemModel extends EpoxyModel implements n0_2 {
    // Bit 1: book, bit 2: posId, bit 3: titleAction, bit 4: sensorData
    public final BitSet assignedAttributes = new BitSet(8);
    /**
     * Counts in equals, hashCode and toString but is never handed to the view, so changing it
     * alone only makes two models compare as different.
     */
    public int realPos_Int = 0;
    public Book book_Book;
    public String posId_String;
    public String titleAction_String;
    public ItemSensorData sensorData_ItemSensorData;
    /**
     * Each listener has no assignedAttributes bit and so is optional; everywhere in this class a
     * listener is compared by whether it is null, not by identity.
     */
    public Function2 visibleChangeListener_Function2 = null;
    public Function2 fullVisibleChangeListener_Function2 = null;
    public BookClickListener listener_BookClickListener = null;

    @Override
    public void a(Object obj, int i) {
        // Compares the model's current state with the state recorded when it was added to the
        // controller, so any setter called in between makes this throw with the message below.
        BookListSmallItem bookListSmallItem = (BookListSmallItem) obj;
        // The cast has no other use here, but it fails fast with ClassCastException if a different
        // view type was passed in.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The checks run in the order posId, titleAction, book, sensorData; for example, a model
        // with only posId and book set fails here with "A value is required for titleAction".
        if (!this.assignedAttributes.get(2)) {
            throw new IllegalStateException("A value is required for posId");
        } else if (!this.assignedAttributes.get(3)) {
            throw new IllegalStateException("A value is required for titleAction");
        } else if (!this.assignedAttributes.get(1)) {
            throw new IllegalStateException("A value is required for book");
        } else if (!this.assignedAttributes.get(4)) {
            throw new IllegalStateException("A value is required for sensorData");
        }
    }

    @Override
    public void b(int i, Object obj) {
        BookListSmallItem bookListSmallItem = (BookListSmallItem) obj;
        // The view's bindData is reached only if the model passes this second state check.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        bookListSmallItem.bindData();
    }

    @Override
    public void bind(Object obj) {
        // Used when there is no previous model to compare against, so every field is written.
        applyTo((BookListSmallItem) obj);
    }

    @Override
    public int getDefaultLayout() {
        // There is no layout resource; the view always comes from buildView.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes every span, so in a 3-span grid this returns 3 and the row fills the full width.
        return totalSpanCount;
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        BookListSmallItem bookListSmallItem = new BookListSmallItem(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        bookListSmallItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return bookListSmallItem;
    }

    public final void applyTo(BookListSmallItem bookListSmallItem) {
        // Writes all seven view-facing fields with no checks, nulls included, so a recycled view
        // keeps nothing from its last model; realPos is not among them.
        bookListSmallItem.posId = this.posId_String;
        bookListSmallItem.setVisibleChangeListener(this.visibleChangeListener_Function2);
        bookListSmallItem.setFullVisibleChangeListener(this.fullVisibleChangeListener_Function2);
        bookListSmallItem.titleAction = this.titleAction_String;
        bookListSmallItem.book = this.book_Book;
        bookListSmallItem.sensorData = this.sensorData_ItemSensorData;
        bookListSmallItem.setListener(this.listener_BookClickListener);
    }

    public BookListSmallItemModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    public BookListSmallItemModel visibleChangeListener(Function2 function2) {
        // onMutation comes before the write, so a model that may no longer change throws before
        // its field is touched.
        onMutation();
        this.visibleChangeListener_Function2 = function2;
        return this;
    }

    public BookListSmallItemModel fullVisibleChangeListener(Function2 function2) {
        onMutation();
        this.fullVisibleChangeListener_Function2 = function2;
        return this;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final void unbind(Object obj) {
        BookListSmallItem bookListSmallItem = (BookListSmallItem) obj;
        super.unbind(bookListSmallItem);
        // Clearing the listeners means a recycled view holds no callbacks from the model it was
        // last bound to.
        bookListSmallItem.setVisibleChangeListener(null);
        bookListSmallItem.setFullVisibleChangeListener(null);
        bookListSmallItem.setListener(null);
    }

    @Override
    public void bind(Object obj, EpoxyModel previouslyBoundModel) {
        BookListSmallItem bookListSmallItem = (BookListSmallItem) obj;
        // With no previous model of this class there is nothing to diff, so the full copy in
        // applyTo runs.
        if (!(previouslyBoundModel instanceof BookListSmallItemModel)) {
            applyTo(bookListSmallItem);
            return;
        }
        BookListSmallItemModel bookListSmallItemModel = (BookListSmallItemModel) previouslyBoundModel;
        String posId = this.posId_String;
        // Plain fields are rewritten only when they fail equals against the previous model;
        // previous posId "a" and current "a" skip the write, while previous null and current "a"
        // write it.
        if (posId != null ? !posId.equals(bookListSmallItemModel.posId_String) : bookListSmallItemModel.posId_String != null) {
            bookListSmallItem.posId = this.posId_String;
        }
        Function2 visibleListener = this.visibleChangeListener_Function2;
        // Only a switch between null and non-null re-sets a listener, so replacing one non-null
        // listener with another leaves the view's earlier listener in place.
        if ((visibleListener == null) != (bookListSmallItemModel.visibleChangeListener_Function2 == null)) {
            bookListSmallItem.setVisibleChangeListener(visibleListener);
        }
        Function2 fullVisibleListener = this.fullVisibleChangeListener_Function2;
        if ((fullVisibleListener == null) != (bookListSmallItemModel.fullVisibleChangeListener_Function2 == null)) {
            bookListSmallItem.setFullVisibleChangeListener(fullVisibleListener);
        }
        String titleAction = this.titleAction_String;
        if (titleAction != null ? !titleAction.equals(bookListSmallItemModel.titleAction_String) : bookListSmallItemModel.titleAction_String != null) {
            bookListSmallItem.titleAction = this.titleAction_String;
        }
        Book book = this.book_Book;
        if (book != null ? !book.equals(bookListSmallItemModel.book_Book) : bookListSmallItemModel.book_Book != null) {
            bookListSmallItem.book = this.book_Book;
        }
        ItemSensorData itemSensorData = this.sensorData_ItemSensorData;
        if (itemSensorData != null ? !itemSensorData.equals(bookListSmallItemModel.sensorData_ItemSensorData) : bookListSmallItemModel.sensorData_ItemSensorData != null) {
            bookListSmallItem.sensorData = this.sensorData_ItemSensorData;
        }
        BookClickListener bookClickListener = this.listener_BookClickListener;
        if ((bookClickListener == null) != (bookListSmallItemModel.listener_BookClickListener == null)) {
            bookListSmallItem.setListener(bookClickListener);
        }
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
        BookListSmallItem bookListSmallItem = (BookListSmallItem) obj;
        String bookName = bookListSmallItem.getBook().name;
        int bookId = bookListSmallItem.getBook().id;
        System.identityHashCode(bookListSmallItem);
        // The visibility measures go on to the base class unchanged, with the cast view.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, bookListSmallItem);
    }

    @Override
    public EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel reset() {
        // Clearing the bits means addTo fails again until the four required setters are called
        // anew.
        this.assignedAttributes.clear();
        this.realPos_Int = 0;
        this.book_Book = null;
        this.posId_String = null;
        this.titleAction_String = null;
        this.sensorData_ItemSensorData = null;
        this.visibleChangeListener_Function2 = null;
        this.fullVisibleChangeListener_Function2 = null;
        this.listener_BookClickListener = null;
        // Base state is reset after this model's own fields.
        super.reset();
        return this;
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public EpoxyModel layout(int i) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * Returns this class rather than EpoxyModel, so a chain such as id(...).book(...) compiles.
     */
    public BookListSmallItemModel id(String str) {
        super.id(str);
        return this;
    }

    @Override
    public EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel show(boolean z) {
        super.show(z);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, CharSequence... charSequences) {
        super.id(charSequence, charSequences);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, long id) {
        super.id(charSequence, id);
        return this;
    }

    @Override
    public EpoxyModel id(Number... numbers) {
        super.id(numbers);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        // Checks identity, then class, then base equality, then the same fields that hashCode
        // mixes in, with the three listeners compared by null-ness only.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BookListSmallItemModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        BookListSmallItemModel bookListSmallItemModel = (BookListSmallItemModel) obj;
        if (this.realPos_Int != bookListSmallItemModel.realPos_Int) {
            return false;
        }
        Book book = this.book_Book;
        if (book == null ? bookListSmallItemModel.book_Book != null : !book.equals(bookListSmallItemModel.book_Book)) {
            return false;
        }
        String posId = this.posId_String;
        if (posId == null ? bookListSmallItemModel.posId_String != null : !posId.equals(bookListSmallItemModel.posId_String)) {
            return false;
        }
        String titleAction = this.titleAction_String;
        if (titleAction == null ? bookListSmallItemModel.titleAction_String != null : !titleAction.equals(bookListSmallItemModel.titleAction_String)) {
            return false;
        }
        ItemSensorData itemSensorData = this.sensorData_ItemSensorData;
        if (itemSensorData == null ? bookListSmallItemModel.sensorData_ItemSensorData != null : !itemSensorData.equals(bookListSmallItemModel.sensorData_ItemSensorData)) {
            return false;
        }
        if ((this.visibleChangeListener_Function2 == null) != (bookListSmallItemModel.visibleChangeListener_Function2 == null)) {
            return false;
        }
        // The last two listener checks are folded together: the result is true only if both
        // full-visibility listeners and both click listeners agree on being null.
        if ((this.fullVisibleChangeListener_Function2 == null) == (bookListSmallItemModel.fullVisibleChangeListener_Function2 == null)) {
            return (this.listener_BookClickListener == null) == (bookListSmallItemModel.listener_BookClickListener == null);
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each field's hash is added to the running result and the total is multiplied by 31; a
        // set listener adds 1. Two models that differ only in having a click listener therefore
        // get hashes exactly 1 apart, and a difference only in the full-visibility listener gives
        // hashes 31 apart.
        int result = ((super.hashCode() * 28629151) + this.realPos_Int) * 31;
        Book book = this.book_Book;
        result = (result + (book != null ? book.hashCode() : 0)) * 31;
        String posId = this.posId_String;
        result = (result + (posId != null ? posId.hashCode() : 0)) * 31;
        String titleAction = this.titleAction_String;
        result = (result + (titleAction != null ? titleAction.hashCode() : 0)) * 31;
        ItemSensorData itemSensorData = this.sensorData_ItemSensorData;
        return (((result + (itemSensorData != null ? itemSensorData.hashCode() : 0)) * 31
                + (this.visibleChangeListener_Function2 != null ? 1 : 0)) * 31
                + (this.fullVisibleChangeListener_Function2 != null ? 1 : 0)) * 31
                + (this.listener_BookClickListener != null ? 1 : 0);
    }

    @Override
    public String toString() {
        // Listeners are left out; the base class's text is appended after the closing brace.
        StringBuilder sb = new StringBuilder("BookListSmallItemModel_{realPos_Int=");
        sb.append(this.realPos_Int);
        sb.append(", book_Book=");
        sb.append(this.book_Book);
        sb.append(", posId_String=");
        sb.append(this.posId_String);
        sb.append(", titleAction_String=");
        sb.append(this.titleAction_String);
        sb.append(", sensorData_ItemSensorData=");
        sb.append(this.sensorData_ItemSensorData);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    public BookListSmallItemModel realPos(int realPos) {
        // No bit is set, so realPos stays optional and defaults to 0.
        onMutation();
        this.realPos_Int = realPos;
        return this;
    }

    public BookListSmallItemModel listener(BookClickListener bookClickListener) {
        onMutation();
        this.listener_BookClickListener = bookClickListener;
        return this;
    }

    public BookListSmallItemModel book(Book book) {
        // The bit is set even for book(null), which still satisfies addTo.
        this.assignedAttributes.set(1);
        onMutation();
        this.book_Book = book;
        return this;
    }

    public BookListSmallItemModel posId(String str) {
        // A null value throws before either the bit or the field changes, so a failed call leaves
        // the model as it was.
        if (str != null) {
            this.assignedAttributes.set(2);
            onMutation();
            this.posId_String = str;
            return this;
        }
        throw new IllegalArgumentException("posId cannot be null");
    }

    public BookListSmallItemModel titleAction(String str) {
        // Same rule as posId: null is refused before any state changes.
        if (str != null) {
            this.assignedAttributes.set(3);
            onMutation();
            this.titleAction_String = str;
            return this;
        }
        throw new IllegalArgumentException("titleAction cannot be null");
    }

    public BookListSmallItemModel sensorData(ItemSensorData itemSensorData) {
        // As with book, a null value still marks sensorData as assigned.
        this.assignedAttributes.set(4);
        onMutation();
        this.sensorData_ItemSensorData = itemSensorData;
        return this;
    }

    // States 3 and 4 report to the full-visibility listener, states 5 and 6 to the partial-visibility listener.
    @Override
    public void onVisibilityStateChanged(int i, Object obj) {
        BookListSmallItem bookListSmallItem = (BookListSmallItem) obj;
        switch (i) {
            // States 0 to 2 call no listener and only read the bound book.
            case 0: {
                String bookName = bookListSmallItem.getBook().name;
                int bookId = bookListSmallItem.getBook().id;
                break;
            }
            case 1: {
                String bookName = bookListSmallItem.getBook().name;
                int bookId = bookListSmallItem.getBook().id;
                break;
            }
            case 2: {
                String bookName = bookListSmallItem.getBook().name;
                int bookId = bookListSmallItem.getBook().id;
                break;
            }
            // State 3 reports FALSE and state 4 reports TRUE, while state 5 reports TRUE and state
            // 6 reports FALSE; each call passes the view's sensor data as the second argument.
            case 3: {
                // The listener is read from the view, not from this model, so it is the one
                // applyTo or bind last set, and nothing is called if that is null.
                Function2 fullVisibleListener = bookListSmallItem.fullVisibleChangeListener;
                if (fullVisibleListener != null) {
                    fullVisibleListener.invoke(Boolean.FALSE, bookListSmallItem.getSensorData());
                }
                String bookName = bookListSmallItem.getBook().name;
                int bookId = bookListSmallItem.getBook().id;
                break;
            }
            case 4: {
                Function2 fullVisibleListener = bookListSmallItem.fullVisibleChangeListener;
                if (fullVisibleListener != null) {
                    fullVisibleListener.invoke(Boolean.TRUE, bookListSmallItem.getSensorData());
                }
                String bookName = bookListSmallItem.getBook().name;
                int bookId = bookListSmallItem.getBook().id;
                break;
            }
            case 5: {
                Function2 visibleListener = bookListSmallItem.visibleChangeListener;
                if (visibleListener != null) {
                    visibleListener.invoke(Boolean.TRUE, bookListSmallItem.getSensorData());
                }
                String bookName = bookListSmallItem.getBook().name;
                int bookId = bookListSmallItem.getBook().id;
                break;
            }
            case 6: {
                Function2 visibleListener = bookListSmallItem.visibleChangeListener;
                if (visibleListener != null) {
                    visibleListener.invoke(Boolean.FALSE, bookListSmallItem.getSensorData());
                }
                String bookName = bookListSmallItem.getBook().name;
                int bookId = bookListSmallItem.getBook().id;
                break;
            }
            default:
                break;
        }
        // The base class sees every state, including those no case handles.
        super.onVisibilityStateChanged(i, bookListSmallItem);
    }
}
