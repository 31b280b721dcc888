/*
 * Feeds a PersonCollectionItem with a book list, a StoreRecommend, three integer positions and
 * three optional callbacks for an Epoxy list. Setters fill the fields and assignedFlags, and addTo
 * then insists that books and recommend were given. Binding copies each field to a differently
 * named view property: indexRecommend to rankSize, indexInPage to rankOffset, realPos to
 * styleIndex. The two flagged integers are written as 0 when their flag is clear. After the bind,
 * the view's bindBooks runs. Rebinding over a previous model of this class writes only what
 * changed, and unbind removes all callbacks.
 */
package app.framework.common.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import java.util.BitSet;
import java.util.List;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.model2.StoreRecommend;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.n0_2;

public final class PersonCollectionItemModel extends EpoxyModel<PersonCollectionItem> implements n0_2<PersonCollectionItem> {
    /**
     * Bits read here: 0 for indexInPage, 1 for indexRecommend, 3 for books and 4 for recommend.
     * The capacity of 8 is only a starting size.
     */
    public final BitSet assignedFlags;
    public List books;
    public Function2 fullVisibleChangeListener;
    public int indexInPage$Int_Boolean;
    public int indexRecommend$Int_Boolean;
    public Function1 listener;
    public StoreRecommend recommend;
    /**
     * Has no flag bit, so it is always written to styleIndex and defaults to 0.
     */
    public int realPos$Int_Boolean;
    public Function2 visibleChangeListener;

    /**
     * A first bind writes every field at once through bindProperties.
     */
    @Override
    public void bind(PersonCollectionItem view) {
        bindProperties(view);
    }

    public PersonCollectionItemModel() {
        this.assignedFlags = new BitSet(8);
        this.realPos$Int_Boolean = 0;
        this.visibleChangeListener = null;
        this.fullVisibleChangeListener = null;
        this.listener = null;
    }

    public void addTo(EpoxyController modelCollector) {
        super.addTo(modelCollector);
        addWithDebugValidation(modelCollector);
        // Books is checked before recommend, so when both are missing the message names books.
        // Either throw happens after the model has been handed to the controller.
        if (!this.assignedFlags.get(3)) {
            throw new IllegalStateException("A value is required for books");
        } else if (!this.assignedFlags.get(4)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public View buildView(ViewGroup parent) {
        View view = (View) new PersonCollectionItem(parent.getContext());
        // Wraps content in both dimensions (-2, -2). Unlike the full-width rows, this item sizes
        // itself to its content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-2, -2));
        return view;
    }

    // Writes every property of this model to the view.
    public void bindProperties(PersonCollectionItem view) {
        BitSet bitSet = this.assignedFlags;
        // rankSize takes indexRecommend only when bit 1 is set. Otherwise it gets 0, whatever the
        // field holds.
        if (bitSet.get(1)) {
            view.rankSize = this.indexRecommend$Int_Boolean;
        } else {
            view.rankSize = 0;
        }
        view.books = this.books;
        view.setVisibleChangeListener(this.visibleChangeListener);
        view.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        // The same rule applies to rankOffset, using bit 0 and indexInPage.
        if (bitSet.get(0)) {
            view.rankOffset = this.indexInPage$Int_Boolean;
        } else {
            view.rankOffset = 0;
        }
        view.setListener(this.listener);
        view.recommend = this.recommend;
        // realPos has no flag, so it is written unconditionally.
        view.styleIndex = this.realPos$Int_Boolean;
    }

    public void bind(PersonCollectionItem view, EpoxyModel<?> previousModel) {
        // Diff bind against a previous model of this class. Any other previous model falls through
        // to the full bindProperties at the end.
        if (previousModel instanceof PersonCollectionItemModel) {
            PersonCollectionItemModel that = (PersonCollectionItemModel) previousModel;
            BitSet bitSet = this.assignedFlags;
            int i = 0;
            // A flagged int has three cases: set here and different from the previous model, write
            // it; clear here but set on the previous model, reset the view to 0; clear on both,
            // leave it alone. For example, if the previous rankSize came from indexRecommend 4 and
            // this model never set it, rankSize goes back to 0.
            if (bitSet.get(1)) {
                int i2 = this.indexRecommend$Int_Boolean;
                if (i2 != that.indexRecommend$Int_Boolean) {
                    view.rankSize = i2;
                }
            } else if (that.assignedFlags.get(1)) {
                view.rankSize = 0;
            }
            // Lists are compared with equals, so a new list holding equal elements in the same
            // order is not rewritten.
            if (!(this.books == null ? that.books == null : this.books.equals(that.books))) {
                view.books = this.books;
            }
            // A callback is rewritten only when it switches between null and non-null. A different
            // non-null callback alone writes nothing.
            if ((this.visibleChangeListener == null) != (that.visibleChangeListener == null)) {
                view.setVisibleChangeListener(this.visibleChangeListener);
            }
            // i becomes 1 when both sides agree on presence, so the setter below runs only when
            // one side is null and the other is not.
            if ((this.fullVisibleChangeListener == null) == (that.fullVisibleChangeListener == null)) {
                i = 1;
            }
            if (i == 0) {
                view.setFullVisibleChangeListener(this.fullVisibleChangeListener);
            }
            // Same three-way rule as rankSize, using bit 0 and indexInPage to drive rankOffset.
            if (bitSet.get(0)) {
                int i3 = this.indexInPage$Int_Boolean;
                if (i3 != that.indexInPage$Int_Boolean) {
                    view.rankOffset = i3;
                }
            } else if (that.assignedFlags.get(0)) {
                view.rankOffset = 0;
            }
            if ((this.listener == null) != (that.listener == null)) {
                view.setListener(this.listener);
            }
            if (!(this.recommend == null ? that.recommend == null : this.recommend.equals(that.recommend))) {
                view.recommend = this.recommend;
            }
            // Compared directly because realPos has no flag; a previous 2 and a current 0 writes
            // styleIndex 0.
            int i4 = this.realPos$Int_Boolean;
            if (i4 != that.realPos$Int_Boolean) {
                view.styleIndex = i4;
                return;
            }
            return;
        }
        bindProperties(view);
    }

    public void unbind(PersonCollectionItem view) {
        super.unbind(view);
        // Drops the visibility, full-visibility and click callbacks, so a recycled view keeps none
        // of this model's listeners.
        view.setVisibleChangeListener(null);
        view.setFullVisibleChangeListener(null);
        view.setListener(null);
    }

    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    public PersonCollectionItemModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public void a(PersonCollectionItem view, int position) {
        // Throws before binding if the model was changed after addTo, with the position passed
        // along for the message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    public void b(int position, PersonCollectionItem view) {
        // bindBooks runs after the whole bind has passed validation, when books, recommend and all
        // the positions are already on the view.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        view.bindBooks();
    }

    public PersonCollectionItemModel id(Number... ids) {
        super.id(ids);
        return this;
    }

    public PersonCollectionItemModel id(long id) {
        super.id(id);
        return this;
    }

    public PersonCollectionItemModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    public PersonCollectionItemModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    public PersonCollectionItemModel id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    public PersonCollectionItemModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    public PersonCollectionItemModel idString(String key) {
        super.id(key);
        return this;
    }

    public PersonCollectionItemModel show() {
        super.show();
        return this;
    }

    public PersonCollectionItemModel show(boolean show) {
        super.show(show);
        return this;
    }

    public PersonCollectionItemModel hide() {
        super.hide();
        return this;
    }

    public PersonCollectionItemModel reset() {
        // Clearing the flags makes books and recommend required again and makes the flagged ints
        // bind as 0.
        this.assignedFlags.clear();
        this.indexInPage$Int_Boolean = 0;
        this.indexRecommend$Int_Boolean = 0;
        this.realPos$Int_Boolean = 0;
        this.books = null;
        this.recommend = null;
        this.visibleChangeListener = null;
        this.fullVisibleChangeListener = null;
        this.listener = null;
        super.reset();
        return this;
    }

    public int getViewType() {
        return 0;
    }

    public PersonCollectionItemModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always spans the full row; for example, 4 of 4 columns.
        return totalSpanCount;
    }

    public void onVisibilityStateChanged(int visibilityState, PersonCollectionItem view) {
        super.onVisibilityStateChanged(visibilityState, (PersonCollectionItem) view);
    }

    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PersonCollectionItem view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (PersonCollectionItem) view);
    }

    public boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PersonCollectionItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        // The flags are not compared. An index with its flag clear and one set to 0 with its flag
        // set are equal, and both bind as 0.
        PersonCollectionItemModel that = (PersonCollectionItemModel) o;
        if (this.indexInPage$Int_Boolean != that.indexInPage$Int_Boolean) {
            return false;
        }
        if (this.indexRecommend$Int_Boolean != that.indexRecommend$Int_Boolean) {
            return false;
        }
        if (this.realPos$Int_Boolean != that.realPos$Int_Boolean) {
            return false;
        }
        List list = this.books;
        if (!(list == null ? that.books == null : list.equals(that.books))) {
            return false;
        }
        StoreRecommend storeRecommend = this.recommend;
        if (!(storeRecommend == null ? that.recommend == null : storeRecommend.equals(that.recommend))) {
            return false;
        }
        // Listeners count only by presence, so two models with different non-null callbacks are
        // equal.
        if (!((this.visibleChangeListener == null) == (that.visibleChangeListener == null))) {
            return false;
        }
        if (!((this.fullVisibleChangeListener == null) == (that.fullVisibleChangeListener == null))) {
            return false;
        }
        return (this.listener == null) == (that.listener == null);
    }

    public int hashCode() {
        // Folds the fields in the same order equals checks them. Each listener adds 1 when present
        // and 0 when absent, so equal models always hash equally.
        int result = (((super.hashCode() * 28629151) + this.indexInPage$Int_Boolean) * 31) + this.indexRecommend$Int_Boolean;
        result = (31 * result) + this.realPos$Int_Boolean;
        List list = this.books;
        result = (31 * result) + (list != null ? list.hashCode() : 0);
        StoreRecommend storeRecommend = this.recommend;
        result = (31 * result) + (storeRecommend != null ? storeRecommend.hashCode() : 0);
        result = (31 * result) + (this.visibleChangeListener != null ? 1 : 0);
        result = (31 * result) + (this.fullVisibleChangeListener != null ? 1 : 0);
        return (31 * result) + (this.listener != null ? 1 : 0);
    }

    public String toString() {
        // The three callbacks are left out of the text.
        return "PersonCollectionItemModel_{indexInPage_Int=" + this.indexInPage$Int_Boolean + ", indexRecommend_Int=" + this.indexRecommend$Int_Boolean + ", realPos_Int=" + this.realPos$Int_Boolean + ", books_List=" + this.books + ", recommend_StoreRecommend=" + this.recommend + "}" + super.toString();
    }
}
