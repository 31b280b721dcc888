/*
 * Epoxy model that shows one SearchBook row with the search_item_book_by_name layout. Its identity
 * for list diffing comes from equals and hashCode, which combine the superclass state with
 * clickCallback, book and bookName. Because of that, changing any of those fields after the model
 * is added makes the checks in a and b throw. Most other overrides only cast the holder to
 * ViewBindingHolder, or return this so that fluent id, show and layout calls can be chained.
 */
package app.framework.common.app.search;

import app.framework.common.app.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.tibok.app.R;

import kotlin.jvm.functions.Function1;

import app.model2.SearchBook;

public class SearchBookByNameItem_ extends SearchBookByNameItem implements GeneratedModel {
    @Override
    public final int getDefaultLayout() {
        // This layout is used unless layout(int) sets another.
        return R.layout.search_item_book_by_name;
    }

    /**
     * Epoxy hashes the string into the model's long id, so passing the same string keeps the same
     * row identity when the controller rebuilds.
     */
    public final SearchBookByNameItem_ withId(String id) {
        super.id(id);
        return this;
    }

    /**
     * Runs before binding at position i. The cast throws ClassCastException for any holder that is
     * not a ViewBindingHolder, and the check throws if the model's hash changed after it was
     * added.
     */
    @Override
    public final void a(Object obj, int i) {
        ViewBindingHolder holder = (ViewBindingHolder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    /**
     * super.addTo must run first, so that the model is already in the controller when
     * addWithDebugValidation records its hash for the later checks.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Runs after binding, and catches changes made to the model during the bind call itself.
     */
    @Override
    public final void b(int i, Object obj) {
        ViewBindingHolder holder = (ViewBindingHolder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    /**
     * Two models match only when super.equals holds and clickCallback, book and bookName are each
     * both null or equal. Epoxy uses this comparison to decide whether a row must be rebound.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SearchBookByNameItem_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        SearchBookByNameItem_ searchBookByNameItem_ = (SearchBookByNameItem_) o;
        searchBookByNameItem_.getClass();
        Function1 function1 = this.clickCallback;
        if (function1 == null ? searchBookByNameItem_.clickCallback != null : !function1.equals(searchBookByNameItem_.clickCallback)) {
            return false;
        }
        SearchBook searchBook = this.book;
        if (searchBook == null ? searchBookByNameItem_.book != null : !searchBook.equals(searchBookByNameItem_.book)) {
            return false;
        }
        String str = this.bookName;
        String str2 = searchBookByNameItem_.bookName;
        return str == null ? str2 == null : str.equals(str2);
    }

    /**
     * Starts from super.hashCode times 28629151, which is 31 to the fifth power, then folds in
     * each field with the usual times-31 step. With all three fields null, the result is
     * super.hashCode times 31 to the seventh power, wrapping on int overflow.
     */
    @Override
    public final int hashCode() {
        int hashCode = super.hashCode() * 28629151;
        Function1 function1 = this.clickCallback;
        int hashCode2 = (hashCode + (function1 != null ? function1.hashCode() : 0)) * 31;
        SearchBook searchBook = this.book;
        int hashCode3 = (hashCode2 + (searchBook != null ? searchBook.hashCode() : 0)) * 31;
        String str = this.bookName;
        return hashCode3 + (str != null ? str.hashCode() : 0);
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
    public final void onVisibilityChanged(float heightPercent, float widthPercent, int visibleHeight, int visibleWidth, EpoxyHolder holder) {
        super.onVisibilityChanged(heightPercent, widthPercent, visibleHeight, visibleWidth, (ViewBindingHolder) holder);
    }

    @Override
    public final void onVisibilityStateChanged(int i, EpoxyHolder holder) {
        super.onVisibilityStateChanged(i, (ViewBindingHolder) holder);
    }

    /**
     * Clears this class's fields before the superclass resets its own state, so no old book or
     * callback survives.
     */
    @Override
    public final EpoxyModel reset() {
        this.clickCallback = null;
        this.book = null;
        this.bookName = null;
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

    /**
     * clickCallback is left out of the text.
     */
    @Override
    public final String toString() {
        return "SearchBookByNameItem_{book=" + this.book + ", bookName=" + this.bookName + "}" + super.toString();
    }

    @Override
    public final void unbind(EpoxyHolder holder) {
        super.unbind((ViewBindingHolder) holder);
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

    /**
     * These Object overloads cast and delegate exactly like the EpoxyHolder overloads above.
     */
    @Override
    public final void onVisibilityChanged(float heightPercent, float widthPercent, int visibleHeight, int visibleWidth, Object obj) {
        super.onVisibilityChanged(heightPercent, widthPercent, visibleHeight, visibleWidth, (ViewBindingHolder) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int i, Object obj) {
        super.onVisibilityStateChanged(i, (ViewBindingHolder) obj);
    }

    @Override
    public final void unbind(Object obj) {
        super.unbind((ViewBindingHolder) obj);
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
