/*
 * Epoxy model for one full-width TagListItem row that shows a SearchBook and moves its data onto
 * the view. A controller adds it through addTo, which rejects a model whose book flag is unset.
 * Epoxy then builds the view in code with buildView and pushes book and the two functions onto it.
 * It pushes all of them at once, or, when given the previously bound model, only those that
 * differ. equals and hashCode compare book by value but the functions only by nullness, and unbind
 * and reset clear what bind and assignment put in place.
 */
package app.framework.common.app.home.tag;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.b0_2;
import com.airbnb.epoxy.n0_2;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import search.SearchBook;

public final class TagListItemModel extends EpoxyModel implements n0_2 {

    /**
     * Records which properties were assigned; only bit 1 is checked, by addTo, so whoever sets
     * book must also set bit 1 or adding the model throws.
     */
    public final BitSet assignedFlags = new BitSet(5);
    public SearchBook book;
    /**
     * Both functions take part in equals, hashCode and the diffing bind only through whether they
     * are null.
     */
    public Function1 listener = null;
    public Function2 flItemClickListener = null;

    /**
     * Runs before binding and only checks, through Epoxy's validation, that the model was not
     * mutated after being added to the controller.
     */
    @Override
    public final void a(Object holder, int position) {
        TagListItem object = (TagListItem) holder;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The check runs after super.addTo, so a model without its book flag fails the
        // controller's build at the moment it is added.
        if (!this.assignedFlags.get(1)) {
            throw new IllegalStateException("A value is required for book");
        }
    }

    /**
     * Validates once more, then calls the view's own bind(), which can act on the book and
     * functions the model's bind methods set on it.
     */
    @Override
    public final void b(int position, Object object) {
        TagListItem tagListItem = (TagListItem) object;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        tagListItem.bind();
    }

    public final TagListItemModel withId(String string) {
        super.id(string);
        return this;
    }

    /**
     * Full bind without a previous model: the view's visibility-change listener is always cleared,
     * since this model carries none, then the item-click function, book and click listener are
     * assigned, nulls included.
     */
    @Override
    public final void bind(Object holder) {
        TagListItem object = (TagListItem) holder;
        object.setVisibleChangeListener(null);
        object.setFlItemClick(this.flItemClickListener);


        object.book = this.book;
        object.setListener(this.listener);
    }

    /**
     * The row is built in code rather than inflated, which is why getDefaultLayout and layout()
     * throw; -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
     */
    @Override
    public final View buildView(ViewGroup parent) {
        TagListItem tagListItem = new TagListItem(parent.getContext());
        tagListItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return tagListItem;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof TagListItemModel)) {
            return false;
        }
        else if (!super.equals(o)) {
            return false;
        }
        else {
            TagListItemModel model = (TagListItemModel) o;
            model.getClass();
            SearchBook searchTag = this.book;
            // book is compared with equals, two nulls counting as equal; each function only has to
            // agree on being null or not, so two different non-null functions still compare equal.
            if (searchTag != null ? !searchTag.equals(model.book) : model.book != null) {
                return false;
            }
            else if ((this.listener == null ? 1 : 0) != (model.listener == null ? 1 : 0)) {
                return false;
            }
            else {
                return (this.flItemClickListener == null ? 1 : 0) == (model.flItemClickListener == null ? 1 : 0);
            }
        }
    }

    @Override
    public final int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int hashCode() {
        // Mixes the same fields as equals. Worked case: with super.hashCode() and book's hash both
        // 0 and both functions set, this yields ((0*31+1)*31+1)*31 = 992; int arithmetic wraps on
        // overflow.
        int result = (super.hashCode() * 887503681);
        SearchBook searchTag = this.book;

        int i = 0;

        int hashCode = (result + (searchTag != null ? searchTag.hashCode() : 0));
        i = (hashCode * 31);

        int hashCode1 = (i + (this.listener != null ? 1 : 0));
        i = (hashCode1 * 31);

        int hashCode2 = (i + (this.flItemClickListener != null ? 1 : 0));
        i = (hashCode2 * 31);
        return i;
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
     * Asks the view to dump its binding before the base class handles the visibility change.
     */
    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object holder) {
        TagListItem item = (TagListItem) holder;
        item.dumpBinding();
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, item);
    }

    /**
     * The event goes to the view's handleEvent first, then to the base class.
     */
    @Override
    public final void onVisibilityStateChanged(int event, Object holder) {
        TagListItem item = (TagListItem) holder;
        item.handleEvent(event);
        super.onVisibilityStateChanged(event, item);
    }

    /**
     * Clears every flag and field, so a reused model must have book and bit 1 set again before
     * addTo accepts it.
     */
    @Override
    public final EpoxyModel reset() {
        this.assignedFlags.clear();
        this.book = null;
        this.listener = null;
        this.flItemClickListener = null;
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
        sb.append("TagListItemModel_{realPos_Int=0");
        sb.append(", book_SearchBook=");
        sb.append(this.book);
        sb.append('}');
        return sb.toString() + super.toString();
    }

    /**
     * Detaches every function the view holds so a recycled view keeps none of this model's
     * callbacks; the book field is left on the view.
     */
    @Override
    public final void unbind(Object object) {
        TagListItem tagListItem = (TagListItem) object;
        super.unbind(tagListItem);
        tagListItem.setListener(null);
        tagListItem.setFlItemClick(null);
        tagListItem.setVisibleChangeListener(null);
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

    /**
     * Diffing bind: without a previous TagListItemModel it sets everything as the plain bind does;
     * otherwise it pushes only what changed, and the visibility listener is not touched.
     */
    @Override
    public final void bind(Object object, EpoxyModel previousModel) {
        TagListItem tagListItem = (TagListItem) object;
        if (!(previousModel instanceof TagListItemModel)) {
            tagListItem.setVisibleChangeListener(null);
            tagListItem.setFlItemClick(this.flItemClickListener);
            tagListItem.book = this.book;
            tagListItem.setListener(this.listener);
            return;
        }
        TagListItemModel tagListItemModel = (TagListItemModel) previousModel;
        tagListItemModel.getClass();
        Function2 flItemClick = this.flItemClickListener;
        // A function is re-set only when its nullness differs from the previous model's, matching
        // equals, so one non-null function following another leaves the view holding the earlier
        // one.
        if ((flItemClick == null ? 1 : 0) != (tagListItemModel.flItemClickListener == null ? 1 : 0)) {
            tagListItem.setFlItemClick(flItemClick);
        }
        SearchBook searchTag = this.book;
        // book is re-assigned when it is not equal to the previous model's, with the same null
        // handling as equals.
        if (searchTag != null ? !searchTag.equals(tagListItemModel.book) : tagListItemModel.book != null) {
            tagListItem.book = this.book;
        }
        Function1 itemListener = this.listener;
        if ((itemListener == null ? 1 : 0) != (tagListItemModel.listener == null ? 1 : 0)) {
            tagListItem.setListener(itemListener);
        }
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, long number) {
        super.id(charSequence, number);
        return this;
    }

    /**
     * Returning the full span count makes the row take the whole width of a grid.
     */
    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }
}
