/*
 * Describes one full-width Epoxy list row that holds a StoreRecommend and builds its
 * HotOnFacebookItem view in code. Chained setters store the recommendation, two indexes and four
 * callbacks, calling onMutation each time. addTo requires only the recommendation; the two indexes
 * are optional and reach the view as 0 when never set. Binding copies every field through applyTo,
 * or, given a previous model of the same class, copies only what changed, and b then has the view
 * run bindData. unbind clears the four callbacks, and visibility events pass straight to the base
 * class.
 */
package app.framework.common.app.home.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.n0_2;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.model2.StoreRecommend;

public final class HotOnFacebookItemModel extends EpoxyModel implements n0_2 {
    // Bit 0: indexInPage, bit 1: indexRecommend, bit 2: recommend
    public final BitSet assignedAttributes = new BitSet(7);
    /**
     * Reaches the view only when bit 0 is set; otherwise the view gets 0, whatever this field
     * holds.
     */
    public int indexInPage_Int;
    public int indexRecommend_Int;
    public StoreRecommend recommend_StoreRecommend;
    /**
     * The callbacks have no bit and are optional, and each is compared only by whether it is null.
     */
    public Function1 listenerDetail_Function1;
    public Function1 listenerReader_Function1;
    public Function2 visibleChangeListener_Function2 = null;
    public Function2 fullVisibleChangeListener_Function2 = null;

    @Override
    public void a(Object obj, int i) {
        HotOnFacebookItem hotOnFacebookItem = (HotOnFacebookItem) obj;
        // Throws with the message below if the model changed after it was added to the controller.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Only the recommendation is required; a model that sets just the two indexes fails here
        // with "A value is required for recommend".
        if (!this.assignedAttributes.get(2)) {
            throw new IllegalStateException("A value is required for recommend");
        }
    }

    @Override
    public void b(int i, Object obj) {
        HotOnFacebookItem hotOnFacebookItem = (HotOnFacebookItem) obj;
        // The view's bindData runs only after this state check passes.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
        hotOnFacebookItem.bindData();
    }

    @Override
    public void bind(Object obj) {
        applyTo((HotOnFacebookItem) obj);
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Takes every span, so a 4-span grid gives this row all 4.
        return totalSpanCount;
    }

    @Override
    public View buildView(ViewGroup viewGroup) {
        HotOnFacebookItem hotOnFacebookItem = new HotOnFacebookItem(viewGroup.getContext());
        // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
        hotOnFacebookItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return hotOnFacebookItem;
    }

    public final void applyTo(HotOnFacebookItem hotOnFacebookItem) {
        // An index never set through its setter is written as 0, so a recycled view does not keep
        // the index of its last model.
        if (this.assignedAttributes.get(1)) {
            hotOnFacebookItem.indexRecommend = this.indexRecommend_Int;
        } else {
            hotOnFacebookItem.indexRecommend = 0;
        }
        hotOnFacebookItem.setVisibleChangeListener(this.visibleChangeListener_Function2);
        hotOnFacebookItem.setFullVisibleChangeListener(this.fullVisibleChangeListener_Function2);
        if (this.assignedAttributes.get(0)) {
            hotOnFacebookItem.indexInPage = this.indexInPage_Int;
        } else {
            hotOnFacebookItem.indexInPage = 0;
        }
        hotOnFacebookItem.recommend = this.recommend_StoreRecommend;
        hotOnFacebookItem.setListenerReader(this.listenerReader_Function1);
        hotOnFacebookItem.setListenerDetail(this.listenerDetail_Function1);
    }

    public HotOnFacebookItemModel withSpanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object obj) {
        // Nothing else happens on visibility here; the view's visibility listeners are not called
        // from this class.
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (HotOnFacebookItem) obj);
    }

    @Override
    public void onVisibilityStateChanged(int i, Object obj) {
        super.onVisibilityStateChanged(i, (HotOnFacebookItem) obj);
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final void unbind(Object obj) {
        HotOnFacebookItem hotOnFacebookItem = (HotOnFacebookItem) obj;
        // Dropping all four callbacks leaves a recycled view with no references to the previous
        // model's handlers.
        super.unbind(hotOnFacebookItem);
        hotOnFacebookItem.setListenerDetail(null);
        hotOnFacebookItem.setListenerReader(null);
        hotOnFacebookItem.setVisibleChangeListener(null);
        hotOnFacebookItem.setFullVisibleChangeListener(null);
    }

    @Override
    public void bind(Object obj, EpoxyModel previouslyBoundModel) {
        HotOnFacebookItem hotOnFacebookItem = (HotOnFacebookItem) obj;
        // Without a previous model of this class every field is copied.
        if (!(previouslyBoundModel instanceof HotOnFacebookItemModel)) {
            applyTo(hotOnFacebookItem);
            return;
        }
        HotOnFacebookItemModel hotOnFacebookItemModel = (HotOnFacebookItemModel) previouslyBoundModel;
        // If this model set the index, it is written only when it differs; if not, it is reset to
        // 0 only when the previous model had set one. For example, previous indexRecommend 3 (set)
        // and current unset writes 0, while both unset writes nothing.
        if (this.assignedAttributes.get(1)) {
            int indexRecommend = this.indexRecommend_Int;
            if (indexRecommend != hotOnFacebookItemModel.indexRecommend_Int) {
                hotOnFacebookItem.indexRecommend = indexRecommend;
            }
        } else if (hotOnFacebookItemModel.assignedAttributes.get(1)) {
            hotOnFacebookItem.indexRecommend = 0;
        }
        Function2 visibleListener = this.visibleChangeListener_Function2;
        if ((visibleListener == null) != (hotOnFacebookItemModel.visibleChangeListener_Function2 == null)) {
            hotOnFacebookItem.setVisibleChangeListener(visibleListener);
        }
        Function2 fullVisibleListener = this.fullVisibleChangeListener_Function2;
        if ((fullVisibleListener == null) != (hotOnFacebookItemModel.fullVisibleChangeListener_Function2 == null)) {
            hotOnFacebookItem.setFullVisibleChangeListener(fullVisibleListener);
        }
        if (this.assignedAttributes.get(0)) {
            int indexInPage = this.indexInPage_Int;
            if (indexInPage != hotOnFacebookItemModel.indexInPage_Int) {
                hotOnFacebookItem.indexInPage = indexInPage;
            }
        } else if (hotOnFacebookItemModel.assignedAttributes.get(0)) {
            hotOnFacebookItem.indexInPage = 0;
        }
        StoreRecommend storeRecommend = this.recommend_StoreRecommend;
        StoreRecommend otherRecommend = hotOnFacebookItemModel.recommend_StoreRecommend;
        // The recommendation is rewritten when it fails equals against the previous one, or when
        // this one is null and the previous was not.
        if (storeRecommend != null) {
            if (!storeRecommend.equals(otherRecommend)) {
                hotOnFacebookItem.recommend = this.recommend_StoreRecommend;
            }
        } else if (otherRecommend != null) {
            hotOnFacebookItem.recommend = this.recommend_StoreRecommend;
        }
        Function1 readerListener = this.listenerReader_Function1;
        // As with the visibility listeners, a callback is re-set only when it switches between
        // null and non-null.
        if ((readerListener == null) != (hotOnFacebookItemModel.listenerReader_Function1 == null)) {
            hotOnFacebookItem.setListenerReader(readerListener);
        }
        Function1 detailListener = this.listenerDetail_Function1;
        if ((detailListener == null) != (hotOnFacebookItemModel.listenerDetail_Function1 == null)) {
            hotOnFacebookItem.setListenerDetail(detailListener);
        }
    }

    @Override
    public EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel reset() {
        // Clearing the bits restores the required check on recommend and makes unset indexes bind
        // as 0.
        this.assignedAttributes.clear();
        this.indexInPage_Int = 0;
        this.indexRecommend_Int = 0;
        this.recommend_StoreRecommend = null;
        this.listenerDetail_Function1 = null;
        this.listenerReader_Function1 = null;
        this.visibleChangeListener_Function2 = null;
        this.fullVisibleChangeListener_Function2 = null;
        // Base state is reset after this model's own fields.
        super.reset();
        return this;
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    @Override
    public EpoxyModel layout(int i) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    /**
     * Returns this class so setters such as recommend(...) can follow in the chain.
     */
    public HotOnFacebookItemModel id(String str) {
        super.id(str);
        return this;
    }

    @Override
    public EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public EpoxyModel show(boolean z) {
        super.show(z);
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
    public EpoxyModel id(CharSequence charSequence, CharSequence... charSequences) {
        super.id(charSequence, charSequences);
        return this;
    }

    @Override
    public EpoxyModel id(Number... numbers) {
        super.id(numbers);
        return this;
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    public HotOnFacebookItemModel listenerDetail(Function1 function1) {
        onMutation();
        this.listenerDetail_Function1 = function1;
        return this;
    }

    public HotOnFacebookItemModel listenerReader(Function1 function1) {
        onMutation();
        this.listenerReader_Function1 = function1;
        return this;
    }

    public HotOnFacebookItemModel visibleChangeListener(Function2 function2) {
        onMutation();
        this.visibleChangeListener_Function2 = function2;
        return this;
    }

    public HotOnFacebookItemModel fullVisibleChangeListener(Function2 function2) {
        onMutation();
        this.fullVisibleChangeListener_Function2 = function2;
        return this;
    }

    public HotOnFacebookItemModel recommend(StoreRecommend storeRecommend) {
        // The bit is set even for recommend(null), which still passes addTo.
        this.assignedAttributes.set(2);
        onMutation();
        this.recommend_StoreRecommend = storeRecommend;
        return this;
    }

    public HotOnFacebookItemModel indexInPage(int indexInPage) {
        // Calling indexInPage(0) marks the index as set, yet it still compares equal to a model
        // that never set it, since equals and hashCode look at the int fields and not at the bits.
        this.assignedAttributes.set(0);
        onMutation();
        this.indexInPage_Int = indexInPage;
        return this;
    }

    public HotOnFacebookItemModel indexRecommend(int indexRecommend) {
        this.assignedAttributes.set(1);
        onMutation();
        this.indexRecommend_Int = indexRecommend;
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        // assignedAttributes is not compared, so only field values and listener null-ness decide
        // equality.
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof HotOnFacebookItemModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        HotOnFacebookItemModel hotOnFacebookItemModel = (HotOnFacebookItemModel) obj;
        if (this.indexInPage_Int != hotOnFacebookItemModel.indexInPage_Int) {
            return false;
        }
        if (this.indexRecommend_Int != hotOnFacebookItemModel.indexRecommend_Int) {
            return false;
        }
        StoreRecommend storeRecommend = this.recommend_StoreRecommend;
        if (storeRecommend == null ? hotOnFacebookItemModel.recommend_StoreRecommend != null : !storeRecommend.equals(hotOnFacebookItemModel.recommend_StoreRecommend)) {
            return false;
        }
        if ((this.listenerDetail_Function1 == null) != (hotOnFacebookItemModel.listenerDetail_Function1 == null)) {
            return false;
        }
        if ((this.listenerReader_Function1 == null) != (hotOnFacebookItemModel.listenerReader_Function1 == null)) {
            return false;
        }
        if ((this.visibleChangeListener_Function2 == null) != (hotOnFacebookItemModel.visibleChangeListener_Function2 == null)) {
            return false;
        }
        if ((this.fullVisibleChangeListener_Function2 == null) == (hotOnFacebookItemModel.fullVisibleChangeListener_Function2 == null)) {
            return true;
        }
        return false;
    }

    @Override
    public int hashCode() {
        // Each term is added and then multiplied by 31, and a set callback adds 1; models that
        // differ only in having a full-visibility listener get hashes exactly 1 apart, and a
        // difference only in the partial-visibility listener gives hashes 31 apart.
        int hashCode = ((super.hashCode() * 28629151 + this.indexInPage_Int) * 31 + this.indexRecommend_Int) * 31;
        StoreRecommend storeRecommend = this.recommend_StoreRecommend;
        return ((((hashCode + (storeRecommend != null ? storeRecommend.hashCode() : 0)) * 31
                + (this.listenerDetail_Function1 != null ? 1 : 0)) * 31
                + (this.listenerReader_Function1 != null ? 1 : 0)) * 31
                + (this.visibleChangeListener_Function2 != null ? 1 : 0)) * 31
                + (this.fullVisibleChangeListener_Function2 != null ? 1 : 0);
    }

    @Override
    public String toString() {
        // The callbacks are omitted; the base class's text follows the closing brace.
        StringBuilder sb = new StringBuilder("HotOnFacebookItemModel_{indexInPage_Int=");
        sb.append(this.indexInPage_Int);
        sb.append(", indexRecommend_Int=");
        sb.append(this.indexRecommend_Int);
        sb.append(", recommend_StoreRecommend=");
        sb.append(this.recommend_StoreRecommend);
        sb.append("}");
        sb.append(super.toString());
        return sb.toString();
    }
}
