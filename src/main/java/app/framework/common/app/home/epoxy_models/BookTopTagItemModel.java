/*
 * Describes one full-width row, built in code, that shows a SearchBook together with its
 * StoreRecommend and ItemSensorData on a BookTopTagItem for an Epoxy controller. Callers fill it
 * through the setters; each records its change with the base class, and setBook, setRecommend and
 * setSensorData also set a bit in requiredFields that addTo checks. Binding copies the values onto
 * the view, either all at once or, when a previous model of this class is given, only those that
 * differ, and b then calls bindData. unbind clears the view's two callbacks, and visibility states
 * 5 and 6 pass true or false to the view's stored visibility callback.
 */
package app.framework.common.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import java.util.BitSet;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import app.framework.common.app.home.ItemSensorData;
import data.SearchBook;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import app.model2.StoreRecommend;

public final class BookTopTagItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Bits 1, 2 and 3 are set by setBook, setRecommend and setSensorData and read by addTo; reset
     * clears them all.
     */
    public final BitSet requiredFields = new BitSet(6);
    /**
     * Set by setRealPos and compared in equals and hashCode, but neither bind copies it onto the
     * view.
     */
    public int realPos = 0;
    public SearchBook book;
    public StoreRecommend recommend;
    public ItemSensorData sensorData;
    /**
     * The two callbacks count only by whether they are null, in equals, hashCode and the diffing
     * bind, never by identity.
     */
    public Function1 visibleChangeListener = null;
    public Function2 listener = null;

    /**
     * Forwards the callback to spanSizeOverride and, unlike that override, returns nothing.
     */
    public final void applySpanSize(androidx.core.splashscreen.b_2 callback) {
        super.spanSizeOverride(callback);
    }

    @Override
    public final void bind(Object o) {
        // Copies all five values onto the view with no comparison.
        BookTopTagItem item = (BookTopTagItem) o;
        item.setVisibleChangeListener(this.visibleChangeListener);
        item.book = this.book;
        item.sensorData = this.sensorData;
        item.setListener(this.listener);
        item.recommend = this.recommend;
    }

    @Override
    public final void bind(Object o, EpoxyModel previouslyBoundModel) {
        BookTopTagItem item = (BookTopTagItem) o;
        // A previous model of another class gives nothing to diff against, so every value is
        // copied as in bind(Object).
        if (!(previouslyBoundModel instanceof BookTopTagItemModel)) {
            item.setVisibleChangeListener(this.visibleChangeListener);
            item.book = this.book;
            item.sensorData = this.sensorData;
            item.setListener(this.listener);
            item.recommend = this.recommend;
        } else {
            BookTopTagItemModel that = (BookTopTagItemModel) previouslyBoundModel;
            // The listener is re-set only when one side is null and the other is not; a change
            // from one non-null listener to another leaves the view's current one, in line with
            // equals.
            if (this.visibleChangeListener == null != (that.visibleChangeListener == null)) {
                item.setVisibleChangeListener(this.visibleChangeListener);
            }

            // Data fields are compared by equals with a null guard: a new book equal to the old
            // one skips the write, while a change from a book to null still writes null.
            if (this.book != null) {
                if (!this.book.equals(that.book)) {
                    item.book = this.book;
                }
            } else if (that.book != null) {
                item.book = this.book;
            }

            if (this.sensorData != null) {
                if (!this.sensorData.equals(that.sensorData)) {
                    item.sensorData = this.sensorData;
                }
            } else if (that.sensorData != null) {
                item.sensorData = this.sensorData;
            }

            if (this.listener == null != (that.listener == null)) {
                item.setListener(this.listener);
            }

            if (this.recommend != null) {
                if (!this.recommend.equals(that.recommend)) {
                    item.recommend = this.recommend;
                }
            } else if (that.recommend != null) {
                item.recommend = this.recommend;
            }
        }

    }

    @Override
    public final View buildView(ViewGroup parent) {
        // Width and height are both -2, which is ViewGroup.LayoutParams.WRAP_CONTENT.
        BookTopTagItem item = new BookTopTagItem(parent.getContext());
        item.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return item;
    }

    @Override
    public final void a(Object o, int position) {
        // Passes the position to the base check that the model has not changed since it was added
        // to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // The base addTo and addWithDebugValidation run first; the checks then go in the order
        // book, sensorData, recommend and throw for the first bit not set, so with only setBook
        // and setRecommend called the message names sensorData.
        super.addTo(controller);
        super.addWithDebugValidation(controller);
        if (!this.requiredFields.get(1)) {
            throw new IllegalStateException("A value is required for book");
        } else if (!this.requiredFields.get(3)) {
            throw new IllegalStateException("A value is required for sensorData");
        } else if (!this.requiredFields.get(2)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public final void b(int position, Object o) {
        BookTopTagItem item = (BookTopTagItem) o;
        // After checking that binding left the model unchanged, bindData is called on the view.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        item.bindData();
    }

    @Override
    public final void unbind(Object o) {
        BookTopTagItem item = (BookTopTagItem) o;
        // The base unbind runs first, then both callbacks on the view are set to null so a
        // recycled view keeps none from this model.
        super.unbind(item);
        item.setVisibleChangeListener((Function1) null);
        item.setListener((Function2) null);
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof BookTopTagItemModel)) {
            return false;
        }
        // Beyond the base fields, equality covers realPos and the three data objects by equals,
        // while the two listeners count only by nullness; hashCode uses the same split so equal
        // models hash equally.
        if (!super.equals(o)) {
            return false;
        }
        BookTopTagItemModel that = (BookTopTagItemModel) o;
        if (this.realPos != that.realPos) {
            return false;
        }
        if (this.book != null ? !this.book.equals(that.book) : that.book != null) {
            return false;
        }
        if (this.recommend != null ? !this.recommend.equals(that.recommend) : that.recommend != null) {
            return false;
        }
        if (this.sensorData != null ? !this.sensorData.equals(that.sensorData) : that.sensorData != null) {
            return false;
        }
        if ((this.visibleChangeListener == null) != (that.visibleChangeListener == null)) {
            return false;
        }
        return (this.listener == null) == (that.listener == null);
    }

    @Override
    public final int hashCode() {
        // With a base hash of 0, realPos 2, all data null and only listener set: 2, then 62, 1922,
        // 59582, 1847042, and finally 57258302 + 1 = 57258303; larger values wrap in int
        // arithmetic.
        int result = super.hashCode() * 28629151 + this.realPos;
        result = 31 * result + (this.book != null ? this.book.hashCode() : 0);
        result = 31 * result + (this.recommend != null ? this.recommend.hashCode() : 0);
        result = 31 * result + (this.sensorData != null ? this.sensorData.hashCode() : 0);
        result = 31 * result + (this.visibleChangeListener != null ? 1 : 0);
        return 31 * result + (this.listener != null ? 1 : 0);
    }

    @Override
    public final int getDefaultLayout() {
        // Views come only from buildView, so there is no layout resource to return; layout(int)
        // refuses one for the same reason.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always fills the whole row: in a grid of 3 spans this returns 3.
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

    public final void setStringId(String id) {
        super.id((CharSequence) id);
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

    public final void setRealPos(int realPos) {
        // Each setter calls onMutation before the write so the base class sees the change;
        // setRealPos, setVisibleListener and setListener set no required bit.
        super.onMutation();
        this.realPos = realPos;
    }

    public final void setBook(SearchBook book) {
        // The bit is set even for a null argument, so addTo accepts a null book once this has been
        // called.
        this.requiredFields.set(1);
        super.onMutation();
        this.book = book;
    }

    public final void setRecommend(StoreRecommend recommend) {
        this.requiredFields.set(2);
        super.onMutation();
        this.recommend = recommend;
    }

    public final void setSensorData(ItemSensorData sensorData) {
        this.requiredFields.set(3);
        super.onMutation();
        this.sensorData = sensorData;
    }

    public final void setVisibleListener(Function1 visibleChangeListener) {
        super.onMutation();
        this.visibleChangeListener = visibleChangeListener;
    }

    public final void setListener(Function2 listener) {
        super.onMutation();
        this.listener = listener;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight,
            int visibleWidth, Object o) {
        BookTopTagItem item = (BookTopTagItem) o;
        String bookName = item.getBook().bookName;
        int bookId = item.getBook().bookId;
        System.identityHashCode(item);
        // The book read above must be non-null, or this throws before the base class is told.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, item);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, Object o) {
        BookTopTagItem item = (BookTopTagItem) o;
        // States 0, 1, 2, 5 and 6 each read the view's book, so a view without one throws for
        // them; any other state goes straight to the base class.
        if (visibilityState == 0) {
            String bookName = item.getBook().bookName;
            int bookId = item.getBook().bookId;
        } else if (visibilityState == 1) {
            String bookName = item.getBook().bookName;
            int bookId = item.getBook().bookId;
        } else if (visibilityState == 2) {
            String bookName = item.getBook().bookName;
            int bookId = item.getBook().bookId;
        } else if (visibilityState == 5) {
            // Tell the item's listener that it became visible
            Function1 itemVisibleListener = item.visibleChangeListener;
            // The callback is read from the view, where bind put it, not from this model's field;
            // when it is null nobody is told.
            if (itemVisibleListener != null) {
                itemVisibleListener.invoke(Boolean.TRUE);
            }
            String bookName = item.getBook().bookName;
            int bookId = item.getBook().bookId;
        } else if (visibilityState == 6) {
            // Tell the item's listener that it is no longer visible
            Function1 itemVisibleListener = item.visibleChangeListener;
            if (itemVisibleListener != null) {
                itemVisibleListener.invoke(Boolean.FALSE);
            }
            String bookName = item.getBook().bookName;
            int bookId = item.getBook().bookId;
        }
        // The base class is told of every state, including those with no branch above.
        super.onVisibilityStateChanged(visibilityState, item);
    }

    @Override
    public final EpoxyModel reset() {
        // Returns the model to its freshly built state, so all three required setters must be
        // called again before addTo passes.
        this.requiredFields.clear();
        this.realPos = 0;
        this.book = null;
        this.recommend = null;
        this.sensorData = null;
        this.visibleChangeListener = null;
        this.listener = null;
        super.reset();
        return this;
    }

    @Override
    public final String toString() {
        // The two listeners are left out of the text.
        return "BookTopTagItemModel_{realPos_Int=" + this.realPos + ", book_SearchBook=" + this.book + ", recommend_StoreRecommend=" + this.recommend + ", sensorData_ItemSensorData=" + this.sensorData + "}" + super.toString();
    }
}
