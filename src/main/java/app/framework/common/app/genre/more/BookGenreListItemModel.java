/*
 * Describes one full-width BookGenreListItem row for an Epoxy list: the model builds the view in
 * code, copies its book and two callbacks onto it when bound, and clears those callbacks on
 * unbind. A book must be set before addTo, or adding fails. Rebinding against an earlier model of
 * the same class only touches what differs. Equality and hashing, which Epoxy uses to decide
 * whether a row changed, compare the book by value but each callback only by whether it is
 * present.
 */
package app.framework.common.app.genre.more;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.model2.SearchBook;

public final class BookGenreListItemModel extends EpoxyModel implements GeneratedModel {
    /**
     * Bit 1 stands for book. addTo throws if book is null, and reset clears every bit.
     */
    public final BitSet requiredFields = new BitSet(5);

    public SearchBook book;

    /**
     * Both callbacks are compared only as null or non-null in equals, hashCode and the diff bind,
     * so replacing one non-null function with another does not make the model count as changed.
     */
    public Function1 listener = null;
    public Function2 itemClickListener = null;

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public int getSpanSize(int spanCount, int position, int itemCount) {
        // Returning the full span count makes the row fill a whole line of a grid layout.
        return spanCount;
    }

    public BookGenreListItemModel() {
    }

    @Override
    public void a(Object object, int position) {
        // Fails when the model's state no longer matches what it had when added to the controller;
        // position is passed along with the message.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        // The book check runs after the model has been added and validated, so when it throws the
        // controller has already received the model.
        super.addTo(controller);
        addWithDebugValidation(controller);
        if (this.book == null) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    @Override
    public void b(int position, Object object) {
        // Checks again, with a during-bind message, that state is unchanged, then lets the view
        // run its own bind().
        BookGenreListItem bookGenreListItem = (BookGenreListItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        bookGenreListItem.bind();
    }

    @Override
    public EpoxyModel reset() {
        // Returns the model to its unset state; with book null, addTo throws until a new book is
        // assigned.
        this.requiredFields.clear();
        this.book = null;
        this.listener = null;
        this.itemClickListener = null;
        super.reset();
        return this;
    }

    @Override
    public int getDefaultLayout() {
        // No layout resource exists because buildView creates the view in code; layout(int) throws
        // for the same reason.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public void bind(Object object) {
        BookGenreListItem bookGenreListItem = (BookGenreListItem) object;
        // The visibility-change listener is always cleared here; only the click callback, book and
        // listener come from the model.
        bookGenreListItem.setVisibleChangeListener(null);
        bookGenreListItem.setFlItemClick(this.itemClickListener);
        bookGenreListItem.book = this.book;
        bookGenreListItem.setListener(this.listener);
    }

    @Override
    public void bind(Object object, EpoxyModel previouslyBoundModel) {
        BookGenreListItem bookGenreListItem = (BookGenreListItem) object;
        if (!(previouslyBoundModel instanceof BookGenreListItemModel)) {
            bind(bookGenreListItem);
            return;
        }
        BookGenreListItemModel bookGenreListItemModel = (BookGenreListItemModel) previouslyBoundModel;
        // Only fields that differ from the previous model are pushed to the view; a callback is
        // reapplied only when it goes from null to non-null or back.
        if ((this.itemClickListener == null) != (bookGenreListItemModel.itemClickListener == null)) {
            bookGenreListItem.setFlItemClick(this.itemClickListener);
        }
        SearchBook book2 = this.book;
        if (book2 == null ? bookGenreListItemModel.book != null : !book2.equals(bookGenreListItemModel.book)) {
            bookGenreListItem.book = this.book;
        }
        if ((this.listener == null) != (bookGenreListItemModel.listener == null)) {
            bookGenreListItem.setListener(this.listener);
        }
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object object) {
        BookGenreListItem bookGenreListItem = (BookGenreListItem) object;
        bookGenreListItem.handleEvent(visibilityState);
        super.onVisibilityStateChanged(visibilityState, bookGenreListItem);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object object) {
        BookGenreListItem bookGenreListItem = (BookGenreListItem) object;
        bookGenreListItem.logIdentity();
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, bookGenreListItem);
    }

    @Override
    public void unbind(Object object) {
        BookGenreListItem bookGenreListItem = (BookGenreListItem) object;
        // Clearing the callbacks leaves a recycled view without references to this model's
        // functions until it is bound again.
        super.unbind(bookGenreListItem);
        bookGenreListItem.setListener(null);
        bookGenreListItem.setFlItemClick(null);
        bookGenreListItem.setVisibleChangeListener(null);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof BookGenreListItemModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        BookGenreListItemModel bookGenreListItemModel = (BookGenreListItemModel) obj;
        SearchBook book2 = this.book;
        if (book2 == null ? bookGenreListItemModel.book != null : !book2.equals(bookGenreListItemModel.book)) {
            return false;
        }
        if ((this.listener == null) != (bookGenreListItemModel.listener == null)) {
            return false;
        }
        if ((this.itemClickListener == null) != (bookGenreListItemModel.itemClickListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Worked case: with book null and both callbacks set, the result is (((s*887503681 + 0)*31
        // + 1)*31 + 1)*31, where s is the base hash; callbacks add only 1 or 0, matching equals.
        int hashCode = super.hashCode() * 887503681;
        SearchBook book2 = this.book;
        return ((((hashCode + (book2 != null ? book2.hashCode() : 0)) * 31) + (this.listener != null ? 1 : 0)) * 31 + (this.itemClickListener != null ? 1 : 0)) * 31;
    }

    @Override
    public String toString() {
        return "BookGenreListItemModel_{realPos_Int=0, book_SearchBook=" + this.book + "}" + super.toString();
    }

    /**
     * These fluent overrides only call the base method and return this.
     */
    @Override
    public EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, long id) {
        super.id(charSequence, id);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public EpoxyModel id(Number[] numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    public BookGenreListItemModel withId(String autoParameterId) {
        // The cast selects the CharSequence overload of id.
        super.id((CharSequence) autoParameterId);
        return this;
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        Context context = viewGroup.getContext();
        BookGenreListItem view = new BookGenreListItem(context);
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: full parent width, height sized to content.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }
}
