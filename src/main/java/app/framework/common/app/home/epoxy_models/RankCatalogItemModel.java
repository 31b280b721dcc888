/*
 * Holds the index, selection, rank list and click listener for one full-width rank catalog row and
 * applies them to a RankCatalogItem view built in code. Setters call onMutation and then store a
 * value. bind writes all four values on a fresh bind, or only the changed ones against a previous
 * RankCatalogItemModel, and unbind removes the click listener. The list is required: list() sets
 * bit 2 of requiredFlags, addTo throws without that bit, and reset() clears both the bit and the
 * fields. The listener is compared by presence only in equals, hashCode and the diffing bind.
 */
package app.framework.common.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.n0_2;

import java.util.BitSet;
import java.util.List;

import kotlin.jvm.functions.Function2;

/**
 * Epoxy model that binds a {@link RankCatalogItem} view.
 */
public final class RankCatalogItemModel extends EpoxyModel<RankCatalogItem> implements n0_2<RankCatalogItem> {

    // Bit 2 records that the required list has been set.
    public final BitSet requiredFlags = new BitSet(4);
    /**
     * Row index given to setIndex; it is 0 by default and after reset.
     */
    public int index_Int;

    /**
     * Selection value given to setSelect; both the diffing bind and equals compare it by value.
     */
    public int select_Int;

    /**
     * Non-null once list() has run; the view's list field receives this same reference.
     */
    public List list_List;

    public Function2 listener_Function2 = null;

    public RankCatalogItemModel() {
        index_Int = 0;
        select_Int = 0;
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void bind(RankCatalogItem object) {
        // Both bind paths apply select before index.
        object.setSelect(select_Int);
        object.setIndex(index_Int);
        object.setClickListener(listener_Function2);
        object.list = list_List;
    }

    @Override
    public void bind(RankCatalogItem object, EpoxyModel previousModel) {
        // Without a previous RankCatalogItemModel to compare against, all fields are applied.
        if (!(previousModel instanceof RankCatalogItemModel)) {
            object.setSelect(select_Int);
            object.setIndex(index_Int);
            object.setClickListener(listener_Function2);
            object.list = list_List;
            return;
        }
        RankCatalogItemModel that = (RankCatalogItemModel) previousModel;
        if (select_Int != that.select_Int) {
            object.setSelect(select_Int);
        }
        if (index_Int != that.index_Int) {
            object.setIndex(index_Int);
        }
        // A switch from one non-null listener to another is not pushed here; only a change to or
        // from null is.
        if ((listener_Function2 == null) != (that.listener_Function2 == null)) {
            object.setClickListener(listener_Function2);
        }
        // Lists are compared with equals, so an equal list keeps the view's current reference.
        if (list_List != null ? !list_List.equals(that.list_List) : that.list_List != null) {
            object.list = list_List;
        }
    }

    @Override
    public void unbind(RankCatalogItem object) {
        super.unbind(object);
        // Dropping the click listener keeps the recycled view from invoking the old model's
        // callback.
        object.setClickListener(null);
    }

    @Override
    public View buildView(ViewGroup parent) {
        RankCatalogItem v = new RankCatalogItem(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The row covers every span, for example 3 of 3 in a three-column grid.
        return totalSpanCount;
    }

    public RankCatalogItemModel withId(String idRes) {
        super.id(idRes);
        return this;
    }

    public RankCatalogItemModel index(int index) {
        onMutation();
        this.index_Int = index;
        return this;
    }

    public RankCatalogItemModel select(int select) {
        onMutation();
        this.select_Int = select;
        return this;
    }

    public RankCatalogItemModel list(List list) {
        // Null is rejected before bit 2 is set, so addTo keeps failing when no list was ever
        // stored.
        if (list == null) {
            throw new IllegalArgumentException("list cannot be null");
        }
        this.requiredFlags.set(2);
        onMutation();
        this.list_List = list;
        return this;
    }

    public RankCatalogItemModel listener(Function2 listener) {
        onMutation();
        this.listener_Function2 = listener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, RankCatalogItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, RankCatalogItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public EpoxyModel<RankCatalogItem> reset() {
        requiredFlags.clear();
        index_Int = 0;
        select_Int = 0;
        list_List = null;
        listener_Function2 = null;
        super.reset();
        return this;
    }

    @Override
    public void a(RankCatalogItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void b(int position, RankCatalogItem object) {
        // After the mutation check, the view runs bindRanks.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.bindRanks();
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Bit 2 is the only flag checked here; only list() sets it, and reset() clears it.
        if (!requiredFlags.get(2)) {
            throw new IllegalStateException("A value is required for list");
        }
    }

    @Override
    public EpoxyModel<RankCatalogItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<RankCatalogItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel<RankCatalogItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public EpoxyModel<RankCatalogItem> id(long id) {
        super.id(id);
        return this;
    }

    public RankCatalogItemModel withSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSize) {
        super.spanSizeOverride(spanSize);
        return this;
    }

    @Override
    public EpoxyModel<RankCatalogItem> id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public EpoxyModel<RankCatalogItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<RankCatalogItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel<RankCatalogItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public EpoxyModel<RankCatalogItem> id(CharSequence key1, CharSequence... otherKeys) {
        super.id(key1, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel<RankCatalogItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public EpoxyModel<RankCatalogItem> layout(int layout000) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public String toString() {
        return "RankCatalogItemModel_{" +
            "index_Int=" + index_Int +
            ", select_Int=" + select_Int +
            ", list_List=" + list_List +
            "}" + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RankCatalogItemModel)) return false;
        if (!super.equals(o)) return false;
        RankCatalogItemModel that = (RankCatalogItemModel) o;
        if (index_Int != that.index_Int) {
            return false;
        }
        if (select_Int != that.select_Int) {
            return false;
        }
        if (list_List != null ? !list_List.equals(that.list_List) : that.list_List != null) {
            return false;
        }
        // Listener presence only, matching hashCode.
        if ((listener_Function2 == null) != (that.listener_Function2 == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Worked example with super.hashCode() 0, index 2, select 1, null list and a listener:
        // 0+2=2, 2*31+1=63, 63*31+0=1953, 1953*31+1=60544.
        int result = super.hashCode();
        // 28629151 is 31 to the fifth power
        result = 28629151 * result + index_Int;
        result = 31 * result + select_Int;
        result = 31 * result + (list_List != null ? list_List.hashCode() : 0);
        result = 31 * result + (listener_Function2 != null ? 1 : 0);
        return result;
    }
}
