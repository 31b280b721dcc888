/*
 * Epoxy model for a book item shown by a BookChannelFreeItem view that is built in code, not
 * inflated from a layout. Values go into its public fields, and addTo fails unless the required
 * flags for posId, titleAction, book and sensorData are set. bind copies those values onto the
 * view; when a previous model is given, only differing values are pushed, then bindBook renders
 * the view. Two visibility states are passed to the view's visible-change listener with its sensor
 * data, and unbind detaches both listeners so a recycled view keeps no callbacks.
 */
package app.framework.common.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import java.util.BitSet;

import app.framework.common.app.home.ItemSensorData;
import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import kotlin.jvm.functions.Function2;
import listener.BookClickListener;
import app.model2.Book;

public final class BookChannelFreeItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * addTo requires bits 1 to 4 (book, posId, titleAction, sensorData) and reset clears every
     * bit.
     */
    public final BitSet requiredFlags = new BitSet(7);
    public Book book_Book;

    public String posId_String;

    public String titleAction_String;

    public ItemSensorData sensorData_ItemSensorData;

    /**
     * Both listeners are compared only by nullness in equals, hashCode and diff binding, so
     * replacing one non-null listener with another does not count as a change.
     */
    public BookClickListener listener_BookClickListener = null;
    public Function2 visibleChangeListener_Function2 = null;

    @Override
    public final View buildView(ViewGroup parent) {
        BookChannelFreeItem v = new BookChannelFreeItem(parent.getContext());
        // The item wraps its width and fills the parent's height.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        return v;
    }

    /**
     * The base add and debug validation run first, then each required flag is checked in the order
     * posId, titleAction, book, sensorData, so the first missing one names the
     * IllegalStateException.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (!requiredFlags.get(2)) {
            throw new IllegalStateException("A value is required for posId");
        }
        if (!requiredFlags.get(3)) {
            throw new IllegalStateException("A value is required for titleAction");
        }
        if (!requiredFlags.get(1)) {
            throw new IllegalStateException("A value is required for book");
        }
        if (!requiredFlags.get(4)) {
            throw new IllegalStateException("A value is required for sensorData");
        }
    }

    /**
     * Full bind: the four plain values are written straight into view fields, while the two
     * listeners go through setters.
     */
    @Override
    public final void bind(Object object) {
        BookChannelFreeItem v = (BookChannelFreeItem) object;
        v.posId = posId_String;
        v.setVisibleChangeListener(visibleChangeListener_Function2);
        v.titleAction = titleAction_String;
        v.book = book_Book;
        v.sensorData = sensorData_ItemSensorData;
        v.setListener(listener_BookClickListener);
    }

    /**
     * If the previous model is another type, this falls back to a full bind. Otherwise strings,
     * book and sensor data are pushed only when they differ by equals, with null matching null,
     * and listeners only when nullness differs; for example, an old and a new non-null click
     * listener leave the view holding the old one.
     */
    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        BookChannelFreeItem v = (BookChannelFreeItem) object;
        if (!(previousModel instanceof BookChannelFreeItemModel)) {
            bind(v);
            return;
        }
        BookChannelFreeItemModel that = (BookChannelFreeItemModel) previousModel;
        if (posId_String != null ? !posId_String.equals(that.posId_String) : that.posId_String != null) {
            v.posId = posId_String;
        }
        if ((visibleChangeListener_Function2 == null) != (that.visibleChangeListener_Function2 == null)) {
            v.setVisibleChangeListener(visibleChangeListener_Function2);
        }
        if (titleAction_String != null ? !titleAction_String.equals(that.titleAction_String) : that.titleAction_String != null) {
            v.titleAction = titleAction_String;
        }
        if (book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null) {
            v.book = book_Book;
        }
        if (sensorData_ItemSensorData != null ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData) : that.sensorData_ItemSensorData != null) {
            v.sensorData = sensorData_ItemSensorData;
        }
        if ((listener_BookClickListener == null) != (that.listener_BookClickListener == null)) {
            v.setListener(listener_BookClickListener);
        }
    }

    /**
     * Narrowed return type keeps the concrete model for chained calls.
     */
    public final BookChannelFreeItemModel id(String key) {
        super.id(key);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key) {
        super.id(key);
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
    public final EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final EpoxyModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    /**
     * The view is created in buildView, so a layout resource cannot be applied.
     */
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

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    /**
     * Runs before binding and throws if the model was mutated after being added to the controller.
     */
    @Override
    public final void a(Object object, int position) {
        BookChannelFreeItem v = (BookChannelFreeItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Only states 5 and 6 reach the visible-change listener, with TRUE and FALSE respectively plus
     * the view's sensor data; every case reads the view's book name, and the base handler runs
     * last for all states.
     */
    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object view) {
        BookChannelFreeItem v = (BookChannelFreeItem) view;
        switch (visibilityState) {
            case 0: {
                String bookName = v.getBook().name;
                break;
            }
            case 1: {
                String bookName = v.getBook().name;
                break;
            }
            case 2: {
                String bookName = v.getBook().name;
                break;
            }
            case 3: {
                String bookName = v.getBook().name;
                break;
            }
            case 4: {
                String bookName = v.getBook().name;
                break;
            }
            case 5: {
                if (v.getVisibleChangeListener() != null) {
                    v.getVisibleChangeListener().invoke(Boolean.TRUE, v.getSensorData());
                }
                String bookName = v.getBook().name;
                break;
            }
            case 6: {
                if (v.getVisibleChangeListener() != null) {
                    v.getVisibleChangeListener().invoke(Boolean.FALSE, v.getSensorData());
                }
                String bookName = v.getBook().name;
                break;
            }
            // Any state outside 0 to 6 goes straight to the base handler.
            default:
                break;
        }
        super.onVisibilityStateChanged(visibilityState, v);
    }

    /**
     * Reads the view's book and identity hash, then hands the same visibility figures to the base
     * class unchanged.
     */
    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
                                    int visibleHeight, int visibleWidth, Object object) {
        BookChannelFreeItem v = (BookChannelFreeItem) object;
        String bookName = v.getBook().name;
        System.identityHashCode(v);
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, v);
    }

    /**
     * Validates again after the bind call, then bindBook renders the values already copied onto
     * the view.
     */
    @Override
    public final void b(int position, Object object) {
        BookChannelFreeItem v = (BookChannelFreeItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        v.bindBook();
    }

    /**
     * Listeners are cleared after the base unbind so a recycled view cannot call back into this
     * model's handlers.
     */
    @Override
    public final void unbind(Object object) {
        BookChannelFreeItem v = (BookChannelFreeItem) object;
        super.unbind(v);
        v.setListener(null);
        v.setVisibleChangeListener(null);
    }

    /**
     * Required flags, all fields and both listeners return to their defaults before the base
     * reset.
     */
    @Override
    public final EpoxyModel reset() {
        requiredFlags.clear();
        book_Book = null;
        posId_String = null;
        titleAction_String = null;
        sensorData_ItemSensorData = null;
        listener_BookClickListener = null;
        visibleChangeListener_Function2 = null;
        super.reset();
        return this;
    }

    /**
     * The realPos entry is a fixed literal, since this model holds no such field.
     */
    @Override
    public final String toString() {
        return "BookChannelFreeItemModel_{"
            + "realPos_Int=0"
            + ", book_Book=" + book_Book
            + ", posId_String=" + posId_String
            + ", titleAction_String=" + titleAction_String
            + ", sensorData_ItemSensorData=" + sensorData_ItemSensorData
            + "}"
            + super.toString();
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Every instance reports view type 0.
     */
    @Override
    public final int getViewType() {
        return 0;
    }

    /**
     * Returning the total span count makes the item fill a full grid row; in a 3-span grid it
     * takes all 3 spans.
     */
    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    /**
     * Base equality is checked first, then the book, posId, titleAction and sensor data by value,
     * and both listeners by nullness only.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof BookChannelFreeItemModel)) return false;
        if (!super.equals(o)) return false;
         BookChannelFreeItemModel that = (BookChannelFreeItemModel) o;
        if (book_Book != null ? !book_Book.equals(that.book_Book) : that.book_Book != null) {
            return false;
        }
        if (posId_String != null ? !posId_String.equals(that.posId_String) : that.posId_String != null) {
            return false;
        }
        if (titleAction_String != null ? !titleAction_String.equals(that.titleAction_String) : that.titleAction_String != null) {
            return false;
        }
        if (sensorData_ItemSensorData != null ? !sensorData_ItemSensorData.equals(that.sensorData_ItemSensorData) : that.sensorData_ItemSensorData != null) {
            return false;
        }
        if ((listener_BookClickListener == null) != (that.listener_BookClickListener == null)) {
            return false;
        }
        if ((visibleChangeListener_Function2 == null) != (that.visibleChangeListener_Function2 == null)) {
            return false;
        }
        return true;
    }

    /**
     * Matches equals: each listener adds 1 when present and 0 when absent, so two models that
     * differ only in non-null listener instances hash the same.
     */
    @Override
    public final int hashCode() {
        int result = super.hashCode() * 887503681 + (book_Book != null ? book_Book.hashCode() : 0);
        result = 31 * result + (posId_String != null ? posId_String.hashCode() : 0);
        result = 31 * result + (titleAction_String != null ? titleAction_String.hashCode() : 0);
        result = 31 * result + (sensorData_ItemSensorData != null ? sensorData_ItemSensorData.hashCode() : 0);
        result = 31 * result + (listener_BookClickListener != null ? 1 : 0);
        result = 31 * result + (visibleChangeListener_Function2 != null ? 1 : 0);
        return result;
    }
}
