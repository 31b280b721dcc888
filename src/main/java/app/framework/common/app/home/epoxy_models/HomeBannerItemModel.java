/*
 * Holds the values for one full-width home banner row and pushes them onto a HomeBannerItem view
 * that it builds in code, because layout resources are rejected. Builder-style setters call
 * onMutation and then store a value. bind copies every value on a fresh bind, or only the
 * differing ones when given a previous HomeBannerItemModel, and unbind strips both listeners. The
 * banners list is required: banners() sets bit 1 of requiredFlags, addTo throws when that bit is
 * missing, and reset() clears the bit along with every field. equals and hashCode treat the two
 * listeners by presence only, matching how the diffing bind compares them.
 */
package app.framework.common.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.n0_2;

import java.util.BitSet;
import java.util.List;

import bd.PurchaseVisibleListener;

import kotlin.jvm.functions.Function2;

/**
 * Epoxy model that binds a {@link HomeBannerItem} view.
 */
public final class HomeBannerItemModel extends EpoxyModel<HomeBannerItem> implements n0_2<HomeBannerItem> {

    // Bit 1 records that the required banners have been set.
    public final BitSet requiredFlags = new BitSet(4);
    /**
     * Copied to the view's positionOffset property. It is 0 until set and returns to 0 on reset.
     */
    public int realPosition_Int;

    /**
     * Non-null once set through banners(); it is null only before that call or after reset, and
     * the view receives the same reference.
     */
    public List banners_List;

    /**
     * Compared only as null or non-null in equals, hashCode and the diffing bind, so which
     * function it holds does not affect model equality.
     */
    public Function2 listener_Function2 = null;

    public PurchaseVisibleListener visibleChangeListener_PurchaseVisibleListener = null;

    public HomeBannerItemModel() {
        realPosition_Int = 0;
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
    public void bind(HomeBannerItem object) {
        // A full bind copies every field, nulls included, so a recycled view keeps nothing from an
        // earlier model.
        object.setPositionOffset(realPosition_Int);
        object.setVisibleChangeListener(visibleChangeListener_PurchaseVisibleListener);
        object.setListener(listener_Function2);
        object.banners = banners_List;
    }

    @Override
    public void bind(HomeBannerItem object, EpoxyModel previousModel) {
        // A previous model of another class gives nothing to diff against, so every field is
        // written as in bind(object).
        if (!(previousModel instanceof HomeBannerItemModel)) {
            object.setPositionOffset(realPosition_Int);
            object.setVisibleChangeListener(visibleChangeListener_PurchaseVisibleListener);
            object.setListener(listener_Function2);
            object.banners = banners_List;
            return;
        }
        HomeBannerItemModel that = (HomeBannerItemModel) previousModel;
        if (realPosition_Int != that.realPosition_Int) {
            object.setPositionOffset(realPosition_Int);
        }
        // Listeners are compared by nullness alone, so replacing one non-null listener with
        // another does not call the setter on this path.
        if ((visibleChangeListener_PurchaseVisibleListener == null) != (that.visibleChangeListener_PurchaseVisibleListener == null)) {
            object.setVisibleChangeListener(visibleChangeListener_PurchaseVisibleListener);
        }
        if ((listener_Function2 == null) != (that.listener_Function2 == null)) {
            object.setListener(listener_Function2);
        }
        // The banners list is compared with equals, so a new but equal list leaves the view's
        // existing reference in place.
        if (banners_List != null ? !banners_List.equals(that.banners_List) : that.banners_List != null) {
            object.banners = banners_List;
        }
    }

    @Override
    public void unbind(HomeBannerItem object) {
        super.unbind(object);
        // Clearing both listeners after super.unbind keeps a recycled view from calling back into
        // the model it was last bound to.
        object.setListener(null);
        object.setVisibleChangeListener(null);
    }

    @Override
    public View buildView(ViewGroup parent) {
        HomeBannerItem v = new HomeBannerItem(parent.getContext());
        // Width fills the parent and height wraps the content; MarginLayoutParams lets the parent
        // apply margins.
        v.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return v;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // The banner always takes the whole row: in a grid of 4 spans it takes all 4.
        return totalSpanCount;
    }

    public HomeBannerItemModel withId(String idRes) {
        super.id(idRes);
        return this;
    }

    public HomeBannerItemModel realPosition(int realPosition) {
        // Each setter here calls onMutation before it writes the field, so Epoxy is told of the
        // change before the value moves.
        onMutation();
        this.realPosition_Int = realPosition;
        return this;
    }

    public HomeBannerItemModel banners(List banners) {
        // The null check comes before the flag is set, so a rejected call leaves bit 1 clear and
        // addTo still fails.
        if (banners == null) {
            throw new IllegalArgumentException("banners cannot be null");
        }
        this.requiredFlags.set(1);
        onMutation();
        this.banners_List = banners;
        return this;
    }

    public HomeBannerItemModel listener(Function2 listener) {
        onMutation();
        this.listener_Function2 = listener;
        return this;
    }

    public HomeBannerItemModel visibleChangeListener(PurchaseVisibleListener visibleChangeListener) {
        onMutation();
        this.visibleChangeListener_PurchaseVisibleListener = visibleChangeListener;
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, HomeBannerItem object) {
        // The view logs its state on every visibility change, and Epoxy's default handling runs
        // after that.
        object.logState();
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, HomeBannerItem object) {
        // Visibility state values are forwarded unchanged to the view's scroll-state handler.
        object.onScrollStateChanged(visibilityState);
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public EpoxyModel<HomeBannerItem> reset() {
        // Clearing the flags means banners() must be called again before a reused model can be
        // added.
        requiredFlags.clear();
        realPosition_Int = 0;
        banners_List = null;
        listener_Function2 = null;
        visibleChangeListener_PurchaseVisibleListener = null;
        super.reset();
        return this;
    }

    @Override
    public void a(HomeBannerItem object, int position) {
        // Only verifies that the model was not mutated after being added; it touches no view
        // state.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void b(int position, HomeBannerItem object) {
        // After the same mutation check, the view runs setupBanners.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.setupBanners();
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        // The check for banners comes after both add calls, so a model without banners is handed
        // to the controller before the IllegalStateException is thrown.
        addWithDebugValidation(controller);
        if (!requiredFlags.get(1)) {
            throw new IllegalStateException("A value is required for banners");
        }
    }

    @Override
    public EpoxyModel<HomeBannerItem> show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel<HomeBannerItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel<HomeBannerItem> spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeCallback) {
        super.spanSizeOverride(spanSizeCallback);
        return this;
    }

    @Override
    public EpoxyModel<HomeBannerItem> id(long id) {
        super.id(id);
        return this;
    }

    public HomeBannerItemModel withSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSize) {
        // Same effect as spanSizeOverride, but it returns this class's type so setter chains can
        // continue.
        super.spanSizeOverride(spanSize);
        return this;
    }

    @Override
    public EpoxyModel<HomeBannerItem> id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public EpoxyModel<HomeBannerItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public EpoxyModel<HomeBannerItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public EpoxyModel<HomeBannerItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public EpoxyModel<HomeBannerItem> id(CharSequence key1, CharSequence... otherKeys) {
        super.id(key1, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel<HomeBannerItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public EpoxyModel<HomeBannerItem> layout(int layout000) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public String toString() {
        // Listeners are left out of the string.
        return "HomeBannerItemModel_{" +
            "realPosition_Int=" + realPosition_Int +
            ", banners_List=" + banners_List +
            "}" + super.toString();
    }

    @Override
    public boolean equals(Object o) {
        if (o == this) return true;
        if (!(o instanceof HomeBannerItemModel)) return false;
        if (!super.equals(o)) return false;
        HomeBannerItemModel that = (HomeBannerItemModel) o;
        if (realPosition_Int != that.realPosition_Int) {
            return false;
        }
        if (banners_List != null ? !banners_List.equals(that.banners_List) : that.banners_List != null) {
            return false;
        }
        // Listener fields count only by presence, consistent with hashCode, so two models that
        // differ only in which non-null callback they hold are equal.
        if ((listener_Function2 == null) != (that.listener_Function2 == null)) {
            return false;
        }
        if ((visibleChangeListener_PurchaseVisibleListener == null) != (that.visibleChangeListener_PurchaseVisibleListener == null)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Worked example with super.hashCode() 0, realPosition 3, null banners, a listener and no
        // visibility listener: 0*28629151+3=3, 3*31+0=93, 93*31+1=2884, 2884*31+0=89404.
        int result = super.hashCode();
        // 28629151 is 31 to the fifth power
        result = 28629151 * result + realPosition_Int;
        result = 31 * result + (banners_List != null ? banners_List.hashCode() : 0);
        // Each listener adds 1 if present and 0 if not, so hashing never calls into the function
        // objects.
        result = 31 * result + (listener_Function2 != null ? 1 : 0);
        result = 31 * result + (visibleChangeListener_PurchaseVisibleListener != null ? 1 : 0);
        return result;
    }
}
