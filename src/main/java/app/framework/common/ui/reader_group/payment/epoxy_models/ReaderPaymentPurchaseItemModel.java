/*
 * Epoxy model for one ReaderPaymentPurchaseItem view, built in code at full width, that carries
 * button text and a click listener. A bind copies both onto the view; the diff bind pushes only
 * values that differ from the previous model. addTo throws unless bit 0 of assignedFields is set.
 * equals and hashCode use the text but only whether a listener exists. Layout resources are
 * rejected.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.n0_2;

import java.util.BitSet;

public final class ReaderPaymentPurchaseItemModel extends EpoxyModel<ReaderPaymentPurchaseItem> implements n0_2<ReaderPaymentPurchaseItem> {

/**
 * Tracks which attributes have been assigned. When {@link #addTo(EpoxyController)}
 * is called, we validate that the required ones were set.
 */
    public final BitSet assignedFields = new BitSet(2);

    /**
     * Required text for the item's button; addTo accepts the model only when bit 0 of
     * assignedFields is set.
     */
    public String buttonText;

    /**
     * Optional click listener; only whether it is null takes part in equals, hashCode and the diff
     * bind.
     */
    public View.OnClickListener listener = null;

    @Override
    public void a(ReaderPaymentPurchaseItem object, int position) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
                position);
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);

        // Bit 0 tracks buttonText; the exception is thrown after super.addTo and
        // addWithDebugValidation have already run.
        if (!assignedFields.get(0)) {
            throw new IllegalStateException("A value is required for buttonText");
        }
    }

    @Override
    public void b(int position, ReaderPaymentPurchaseItem object) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        object.afterPropsSet();
    }

    @Override
    public View buildView(ViewGroup parent) {
        ReaderPaymentPurchaseItem view = new ReaderPaymentPurchaseItem(parent.getContext());
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the item fills the parent's width and
        // wraps its height.
        view.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return view;
    }

    @Override
    @SuppressWarnings({"EqualsReplaceableByObjectsCall", "RedundantIfStatement"})
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof ReaderPaymentPurchaseItemModel)) return false;
        if (!super.equals(o)) return false;

        ReaderPaymentPurchaseItemModel that = (ReaderPaymentPurchaseItemModel) o;

        if (buttonText != null ? !buttonText.equals(that.buttonText) : that.buttonText != null)
            return false;
        if ((listener == null) != (that.listener == null)) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // 28629151 is 31 to the fifth power
        result = 28629151 * result + (buttonText != null ? buttonText.hashCode() : 0);
        // Adding 1 or 0 instead of listener.hashCode keeps hashCode consistent with equals, which
        // ignores which listener it is.
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    @Override
    public void bind(ReaderPaymentPurchaseItem object) {
        object.buttonText = this.buttonText;
        object.setListener(this.listener);
    }

    @Override
    public void bind(ReaderPaymentPurchaseItem object, EpoxyModel previousModel) {
        // When the previous model is not of this type there is nothing to diff against, so it
        // falls back to a full bind.
        if (!(previousModel instanceof ReaderPaymentPurchaseItemModel)) {
            object.buttonText = this.buttonText;
            object.setListener(this.listener);
            return;
        }

        ReaderPaymentPurchaseItemModel that = (ReaderPaymentPurchaseItemModel) previousModel;
        if (buttonText != null ? !buttonText.equals(that.buttonText) : that.buttonText != null) {
            object.buttonText = this.buttonText;
        }
        // The listener is pushed again only when it switches between null and non-null, matching
        // how equals compares it.
        if ((listener == null) != (that.listener == null)) {
            object.setListener(this.listener);
        }
    }

    @Override
    public void unbind(ReaderPaymentPurchaseItem object) {
        super.unbind(object);
        object.setListener(null);
    }

    @Override
    public int getDefaultLayout() {
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    /**
     * Assigns the fixed string id paymentPurchaseSkuItem, so all models built this way share one
     * id.
     */
    public ReaderPaymentPurchaseItemModel withSkuItemId() {
        super.id("paymentPurchaseSkuItem");
        return this;
    }

    @Override
    public int getSpanSize(int totalSpanCount, int position, int itemCount) {
        return totalSpanCount;
    }

    public ReaderPaymentPurchaseItemModel withSpanSize(EpoxyModel.SpanSizeOverrideCallback spanSize) {
        super.spanSizeOverride(spanSize);
        return this;
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, ReaderPaymentPurchaseItem object) {
        super.onVisibilityStateChanged(visibilityState, object);
    }

    @Override
    public int getViewType() {
        return 0;
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, ReaderPaymentPurchaseItem object) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, object);
    }

    @Override
    public EpoxyModel id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public EpoxyModel id(Number[] keys) {
        super.id(keys);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence key, CharSequence[] otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public EpoxyModel id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public EpoxyModel id(long key1, long key2) {
        super.id(key1, key2);
        return this;
    }

    @Override
    public EpoxyModel layout(int layoutRes) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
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
    public EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public EpoxyModel reset() {
        assignedFields.clear();
        buttonText = null;
        listener = null;
        super.reset();
        return this;
    }

    @Override
    public String toString() {
        return "ReaderPaymentPurchaseItemModel_{" +
                "buttonText_String=" + buttonText +
                ", listener_OnClickListener=" + listener +
                "}" + super.toString();
    }
}
