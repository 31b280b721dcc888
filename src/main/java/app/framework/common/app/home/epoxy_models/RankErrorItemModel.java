/*
 * Carries the data for one full-width rank error row and applies it to a RankErrorItem view built
 * in code: error text and icon values, selection, position, rank title and click listener. Both
 * bind paths either run bindItem or compare field by field, and bit 2 of requiredFlags picks
 * between background colors 0 and -1. rankTitle() sets bit 5, which addTo requires, and reset()
 * clears all bits and fields. noMoreBooks is the setter here that fills the error text with the
 * no_more_books string resource.
 */
package app.framework.common.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.n0_2;

import com.tibok.app.R;

import java.util.BitSet;

import app.model2.RankTitle;

import kotlin.jvm.functions.Function2;

/**
 * Epoxy model that binds a {@link RankErrorItem} view.
 */
public final class RankErrorItemModel extends EpoxyModel<RankErrorItem> implements n0_2<RankErrorItem> {

    // Bit 2 selects a transparent background; bit 5 records that the required rank title has been set.
    public final BitSet requiredFlags = new BitSet(7);
    /**
     * Row index passed through setPosition. It is 0 until set and returns to 0 on reset.
     */
    public int index_Int;

    /**
     * Selection value forwarded to setSelect.
     */
    public int select_Int;

    /**
     * Icon value handed to setErrorIcon; it is 0 until set.
     */
    public int errorImage_Int;

    /**
     * Text value handed to setErrorText; noMoreBooks sets it to a string resource id.
     */
    public int errorDesc_Int;

    /**
     * May be null, because rankTitle() does not reject null; the view's rankTitle field receives
     * the same reference.
     */
    public RankTitle rankTitle_RankTitle;

    public Function2 listener_Function2 = null;

    public RankErrorItemModel() {
        index_Int = 0;
        select_Int = 0;
        errorImage_Int = 0;
        errorDesc_Int = 0;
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
    public void bind(RankErrorItem object) {
        // A full bind delegates to bindItem, so both first-bind paths apply identical values.
        bindItem(object);
    }

    @Override
    public void bind(RankErrorItem object, EpoxyModel previousModel) {
        if (!(previousModel instanceof RankErrorItemModel)) {
            bindItem(object);
            return;
        }
        RankErrorItemModel that = (RankErrorItemModel) previousModel;
        // Only when the previous model had bit 2 set and this one does not is the -1 background
        // reapplied on this path.
        if (!requiredFlags.get(2) && that.requiredFlags.get(2)) {
            object.setBackgroundColor(-1);
        }
        if (errorDesc_Int != that.errorDesc_Int) {
            object.setErrorText(errorDesc_Int);
        }
        if (select_Int != that.select_Int) {
            object.setSelect(select_Int);
        }
        if (index_Int != that.index_Int) {
            object.setPosition(index_Int);
        }
        // Listeners are compared by nullness, so a different non-null listener is not set on this
        // path.
        if ((listener_Function2 == null) != (that.listener_Function2 == null)) {
            object.setClickListener(listener_Function2);
        }
        // Titles are compared with RankTitle.equals, so an equal title keeps the view's current
        // reference.
        if (rankTitle_RankTitle != null ? !rankTitle_RankTitle.equals(that.rankTitle_RankTitle) : that.rankTitle_RankTitle != null) {
            object.rankTitle = rankTitle_RankTitle;
        }
        if (errorImage_Int != that.errorImage_Int) {
            object.setErrorIcon(errorImage_Int);
        }
    }

    @Override
    public void unbind(RankErrorItem object) {
        super.unbind(object);
        // Clearing the click listener keeps a recycled view from calling back into this model.
        object.setClickListener(null);
    }

    public void bindItem(RankErrorItem object) {
        // Bit 2 set gives background 0 and bit 2 clear gives -1, so every bind through here writes
        // one of the two.
        if (requiredFlags.get(2)) {
            object.setBackgroundColor(0);
        } else {
            object.setBackgroundColor(-1);
        }
        // Each remaining field is written unconditionally, nulls included, so nothing from a
        // previous binding survives.
        object.setErrorText(errorDesc_Int);
        object.setSelect(select_Int);
        object.setPosition(index_Int);
        object.setClickListener(listener_Function2);
        object.rankTitle = rankTitle_RankTitle;
        object.setErrorIcon(errorImage_Int);
    }

    @Override
    public View buildView(ViewGroup parent) {
        RankErrorItem v = new RankErrorItem(parent.getContext());
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Spans the full row width, for example 2 of 2.
        return totalSpanCount;
    }

    public RankErrorItemModel withId(String idRes) {
        super.id(idRes);
        return this;
    }

    public RankErrorItemModel listener(Function2 listener) {
        onMutation();
        this.listener_Function2 = listener;
        return this;
    }

    public RankErrorItemModel rankTitle(RankTitle rankTitle) {
        // Bit 5 is set even for a null title, so addTo accepts a model whose title is null.
        requiredFlags.set(5);
        onMutation();
        this.rankTitle_RankTitle = rankTitle;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, RankErrorItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, RankErrorItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public EpoxyModel<RankErrorItem> reset() {
        // Clearing all bits resets the background choice and the rankTitle requirement together.
        requiredFlags.clear();
        index_Int = 0;
        select_Int = 0;
        errorImage_Int = 0;
        errorDesc_Int = 0;
        rankTitle_RankTitle = null;
        listener_Function2 = null;
        super.reset();
        return this;
    }

    @Override
    public void a(RankErrorItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void b(int position, RankErrorItem object) {
        // After the mutation check, the view runs bindRetryClick.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.bindRetryClick();
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Bit 5 is the flag checked here, so a model never given rankTitle() throws at this point,
        // after it has already been added.
        if (!requiredFlags.get(5)) {
            throw new IllegalStateException("A value is required for rankTitle");
        }
    }

    @Override
    public EpoxyModel<RankErrorItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<RankErrorItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel<RankErrorItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public EpoxyModel<RankErrorItem> id(long id) {
        super.id(id);
        return this;
    }

    public RankErrorItemModel withSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSize) {
        super.spanSizeOverride(spanSize);
        return this;
    }

    @Override
    public EpoxyModel<RankErrorItem> id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public EpoxyModel<RankErrorItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<RankErrorItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel<RankErrorItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public EpoxyModel<RankErrorItem> id(CharSequence key1, CharSequence... otherKeys) {
        super.id(key1, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel<RankErrorItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public EpoxyModel<RankErrorItem> layout(int layout000) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public String toString() {
        // color_Int is printed as a literal 0 rather than read from a field, and listeners are
        // omitted.
        return "RankErrorItemModel_{" +
            "index_Int=" + index_Int +
            ", select_Int=" + select_Int +
            ", color_Int=" + 0 +
            ", errorImage_Int=" + errorImage_Int +
            ", errorDesc_Int=" + errorDesc_Int +
            ", rankTitle_RankTitle=" + rankTitle_RankTitle +
            "}" + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof RankErrorItemModel)) return false;
        if (!super.equals(o)) return false;
        RankErrorItemModel that = (RankErrorItemModel) o;
        if (index_Int != that.index_Int) {
            return false;
        }
        if (select_Int != that.select_Int) {
            return false;
        }
        if (errorImage_Int != that.errorImage_Int) {
            return false;
        }
        if (errorDesc_Int != that.errorDesc_Int) {
            return false;
        }
        if (rankTitle_RankTitle != null ? !rankTitle_RankTitle.equals(that.rankTitle_RankTitle) : that.rankTitle_RankTitle != null) {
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
        // Worked example with super.hashCode() 0, index 1, the other ints 0, a null title and no
        // listener: 0+1=1, then 31, 961, 29791, 923521, 28629151 and finally 887503681.
        int result = super.hashCode();
        // 28629151 is 31 to the fifth power
        result = 28629151 * result + index_Int;
        result = 31 * result + select_Int;
        // A fixed 0 holds a place in the hash sequence, as color_Int does in toString.
        result = 31 * result + 0;
        result = 31 * result + errorImage_Int;
        result = 31 * result + errorDesc_Int;
        result = 31 * result + (rankTitle_RankTitle != null ? rankTitle_RankTitle.hashCode() : 0);
        result = 31 * result + (listener_Function2 != null ? 1 : 0);
        return result;
    }

    public RankErrorItemModel noMoreBooks() {
        onMutation();
        // Stores the resource id itself, after onMutation; bind later passes it to setErrorText.
        this.errorDesc_Int = R.string.no_more_books;
        return this;
    }
}
