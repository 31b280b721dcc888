/*
 * Epoxy model for the row drawn with the search_item_book_by_name_footer layout, holding only a
 * clickCallback and a bookName. Its equals and hashCode cover the superclass state plus those two
 * fields. Changing either field after the model is added therefore makes the checks in a and b
 * throw. The remaining overrides cast the holder to ViewBindingHolder or return this so that
 * builder calls can be chained.
 */
package app.framework.common.app.search;

import app.framework.common.app.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.tibok.app.R;

import kotlin.jvm.functions.Function1;

public class SearchBookFooterItem_ extends SearchBookFooterItem implements GeneratedModel {
    @Override
    public final int getDefaultLayout() {
        // This layout is used unless layout(int) sets another.
        return R.layout.search_item_book_by_name_footer;
    }

    /**
     * Uses a fixed string id, so every footer built this way shares one id, and Epoxy treats them
     * all as the same row.
     */
    public final SearchBookFooterItem_ withFooterId() {
        super.id("searchBookFooterItem");
        return this;
    }

    /**
     * Runs before binding at position i. The cast throws ClassCastException for a holder of
     * another type, and the check throws if the hash moved after adding.
     */
    @Override
    public final void a(Object obj, int i) {
        ViewBindingHolder holder = (ViewBindingHolder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    /**
     * The order matters: the model must be added before addWithDebugValidation records the hash
     * that a and b compare against.
     */
    @Override
    public final void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    /**
     * Catches model changes made while the bind call was running.
     */
    @Override
    public final void b(int i, Object obj) {
        ViewBindingHolder holder = (ViewBindingHolder) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    /**
     * Matches only when super.equals holds and clickCallback and bookName are each both null or
     * equal.
     */
    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof SearchBookFooterItem_)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        SearchBookFooterItem_ searchBookFooterItem_ = (SearchBookFooterItem_) o;
        searchBookFooterItem_.getClass();
        Function1 function1 = this.clickCallback;
        if (function1 == null ? searchBookFooterItem_.clickCallback != null : !function1.equals(searchBookFooterItem_.clickCallback)) {
            return false;
        }
        String str = this.bookName;
        String str2 = searchBookFooterItem_.bookName;
        return str == null ? str2 == null : str.equals(str2);
    }

    /**
     * Starts from super.hashCode times 31 to the fifth power. With both fields null, the result is
     * super.hashCode times 31 to the sixth power, wrapping on int overflow.
     */
    @Override
    public final int hashCode() {
        int hashCode = super.hashCode() * 28629151;
        Function1 function1 = this.clickCallback;
        int hashCode2 = (hashCode + (function1 != null ? function1.hashCode() : 0)) * 31;
        String str = this.bookName;
        return hashCode2 + (str != null ? str.hashCode() : 0);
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
     * Clears the callback and name before the superclass reset, so a reused model carries neither.
     */
    @Override
    public final EpoxyModel reset() {
        this.clickCallback = null;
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
        return "SearchBookFooterItem_{bookName=" + this.bookName + "}" + super.toString();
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
     * These Object overloads cast and delegate the same way as the EpoxyHolder overloads above.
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
