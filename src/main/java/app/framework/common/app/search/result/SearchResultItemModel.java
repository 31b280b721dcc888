/*
 * Carries one search-result book, its sensor data, its position and three callbacks into a
 * SearchResultItem view that the model builds in code. addTo refuses a model whose setFields bits
 * for book and sensorData are unset. Epoxy then binds the model, either fully or by diffing
 * against the model bound before, so only changed values reach the view. After binding, b
 * validates the model and has the item render through bindBook. unbind drops the callbacks and the
 * item's view pool, and reset returns every field to its default so the instance can be reused.
 */
package app.framework.common.app.search.result;

import android.view.View;
import android.view.ViewGroup;

import app.framework.common.app.home.ItemSensorData;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.model2.SearchBook;

public final class SearchResultItemModel extends EpoxyModel implements GeneratedModel {
    public SearchBook book;
    public Function2 listener = null;
    /**
     * Six bits record which attributes were assigned. addTo needs bit 2 for book and bit 1 for
     * sensorData, and reset clears all of them.
     */
    public final BitSet setFields = new BitSet(6);
    public int realPos = 0;
    public ItemSensorData sensorData;

    public Function1 flItemClick = null;

    public Function2 visibleChangeListener = null;

    @Override
    public final void bind(Object obj, EpoxyModel epoxyModel) {
        SearchResultItem item = (SearchResultItem) obj;
        // With no earlier model of this type to diff against, every value is pushed, exactly as
        // the one-argument bind does.
        if (!(epoxyModel instanceof SearchResultItemModel)) {
            item.setVisibleChangeListener(this.visibleChangeListener);
            item.setFlItemClick(this.flItemClick);
            item.book = this.book;
            item.sensorData = this.sensorData;
            item.setListener(this.listener);
            item.setRealPos(this.realPos);
            return;
        }
        SearchResultItemModel searchResultItemModel = (SearchResultItemModel) epoxyModel;
        Function2 function2 = this.visibleChangeListener;
        // Callbacks are compared only by whether they are null. Swapping one non-null lambda for
        // another pushes nothing, so the view keeps the earlier one; only gaining or losing a
        // callback calls the setter.
        if ((function2 == null) != (searchResultItemModel.visibleChangeListener == null)) {
            item.setVisibleChangeListener(function2);
        }
        Function1 function1 = this.flItemClick;
        if ((function1 == null) != (searchResultItemModel.flItemClick == null)) {
            item.setFlItemClick(function1);
        }
        // Book and sensorData are compared with equals, and null on both sides counts as
        // unchanged. A previous non-null book against a current null book writes null onto the
        // item.
        SearchBook searchBook = this.book;
        if (searchBook != null) {
            if (!searchBook.equals(searchResultItemModel.book)) {
                item.book = this.book;
            }
        } else if (searchResultItemModel.book != null) {
            item.book = this.book;
        }
        ItemSensorData itemSensorData = this.sensorData;
        if (itemSensorData != null) {
            if (!itemSensorData.equals(searchResultItemModel.sensorData)) {
                item.sensorData = this.sensorData;
            }
        } else if (searchResultItemModel.sensorData != null) {
            item.sensorData = this.sensorData;
        }
        if ((this.listener == null) != (searchResultItemModel.listener == null)) {
            item.setListener(this.listener);
        }
        // realPos is pushed only when the int differs, so an item that keeps its position skips
        // setRealPos.
        if (this.realPos != searchResultItemModel.realPos) {
            item.setRealPos(this.realPos);
        }
    }

    @Override
    public final void bind(Object obj) {
        SearchResultItem item = (SearchResultItem) obj;
        item.setVisibleChangeListener(this.visibleChangeListener);
        item.setFlItemClick(this.flItemClick);
        item.book = this.book;
        item.sensorData = this.sensorData;
        item.setListener(this.listener);
        item.setRealPos(this.realPos);
    }

    @Override
    public final void unbind(Object obj) {
        SearchResultItem item = (SearchResultItem) obj;
        // Callbacks are nulled after the base unbind so a recycled view holds no references to
        // this model's listeners. clearViewPool runs last.
        super.unbind(item);
        item.setListener(null);
        item.setFlItemClick(null);
        item.setVisibleChangeListener(null);
        item.clearViewPool();
    }

    @Override
    public final EpoxyModel reset() {
        // Every field goes back to its constructor default, setFields included. A reused instance
        // must therefore have book and sensorData marked set again before addTo passes.
        this.setFields.clear();
        this.realPos = 0;
        this.sensorData = null;
        this.book = null;
        this.listener = null;
        this.flItemClick = null;
        this.visibleChangeListener = null;
        super.reset();
        return this;
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        // Width -1 is MATCH_PARENT and height -2 is WRAP_CONTENT, so each item spans its row and
        // sizes to its content.
        View view = new SearchResultItem(viewGroup.getContext());
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    public final SearchResultItemModel id(String str) {
        super.id(str);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        // Agrees with the diff in bind: realPos, sensorData and book are compared by value, and
        // the three callbacks only by presence, after the base model check.
        if (o == this) {
            return true;
        }
        if (!(o instanceof SearchResultItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        SearchResultItemModel that = (SearchResultItemModel) o;
        if (this.realPos != that.realPos) {
            return false;
        }
        if (this.sensorData != null ? !this.sensorData.equals(that.sensorData) : that.sensorData != null) {
            return false;
        }
        if (this.book != null ? !this.book.equals(that.book) : that.book != null) {
            return false;
        }
        if ((this.listener == null) != (that.listener == null)) {
            return false;
        }
        if ((this.flItemClick == null) != (that.flItemClick == null)) {
            return false;
        }
        return (this.visibleChangeListener == null) == (that.visibleChangeListener == null);
    }

    @Override
    public final int hashCode() {
        // Mirrors equals: each callback adds 1 or 0, so two models that differ only in which
        // non-null lambda they hold hash alike.
        int result = (super.hashCode() * 28629151 + this.realPos) * 31;
        result = (result + (this.sensorData != null ? this.sensorData.hashCode() : 0)) * 31;
        return (((result + (this.book != null ? this.book.hashCode() : 0)) * 31 + (this.listener != null ? 1 : 0)) * 31
                + (this.flItemClick != null ? 1 : 0)) * 31
                + (this.visibleChangeListener != null ? 1 : 0);
    }

    @Override
    public final int getDefaultLayout() {
        // The view always comes from buildView, so asking for a layout resource throws.
        // layout(int) below fails the same way.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final void onVisibilityStateChanged(int i, Object obj) {
        // The item reacts to the Epoxy visibility state before the base model handles it.
        SearchResultItem item = (SearchResultItem) obj;
        item.handleEvent(i);
        super.onVisibilityStateChanged(i, item);
    }

    @Override
    public final int getSpanSize(int i, int i2, int i3) {
        return i;
    }

    @Override
    public final void addTo(EpoxyController controller) {
        // Base registration and debug validation happen first. Book is checked before sensorData,
        // so a model missing both reports book.
        super.addTo(controller);
        addWithDebugValidation(controller);
        BitSet bitSet = this.setFields;
        if (!bitSet.get(2)) {
            throw new IllegalStateException("A value is required for book");
        } else if (!bitSet.get(1)) {
            throw new IllegalStateException("A value is required for sensorData");
        }
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final void a(Object obj, int i) {
        // Fails, using position i, if the model was changed after addTo and before binding.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public final void b(int i, Object obj) {
        // Checks that the model did not change while bind ran, then has the item render through
        // bindBook.
        SearchResultItem item = (SearchResultItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        item.bindBook();
    }

    @Override
    public final void onVisibilityChanged(float f, float f2, int i, int i2, Object obj) {
        // The item logs its binding before the base model records the visibility change.
        SearchResultItem item = (SearchResultItem) obj;
        item.logBinding();
        super.onVisibilityChanged(f, f2, i, i2, item);
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel id(Number[] numberArr) {
        super.id(numberArr);
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final String toString() {
        // Prints realPos, sensorData and book, then appends the base model's own string.
        StringBuilder sb = new StringBuilder("SearchResultItemModel_{");
        sb.append("realPos_Int=");
        sb.append(this.realPos);
        sb.append(", sensorData_ItemSensorData=");
        sb.append(this.sensorData);
        sb.append(", book_SearchBook=");
        sb.append(this.book);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }

    @Override
    public final EpoxyModel id(long j) {
        super.id(j);
        return this;
    }

    @Override
    public final EpoxyModel show(boolean z) {
        super.show(z);
        return this;
    }

    @Override
    public final EpoxyModel id(long j, long j2) {
        super.id(j, j2);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, CharSequence[] charSequences) {
        super.id(charSequence, charSequences);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, long j) {
        super.id(charSequence, j);
        return this;
    }

    @Override
    public final EpoxyModel layout(int i) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }
}
