/*
 * Builds a `PaymentSkuItem` view in code and supplies it with a required `SkuWrapper` product and
 * an optional callback. `addTo` rejects the model when no product is set. `bind` copies both
 * fields onto the view; the two-argument `bind` rewrites only the fields that differ from the
 * previous model. `b` then has the view render the product, and `unbind` clears the callback.
 * `equals` and `hashCode` compare the product by value, but for the listener they only compare
 * whether one is set.
 */
package app.framework.common.app.payment.epoxy_models;

import android.view.View;
import android.view.ViewGroup;

import app.framework.common.app.payment.SkuWrapper;

import com.airbnb.epoxy.b0_2;
import com.airbnb.epoxy.c0_2;
import com.airbnb.epoxy.n0_2;
import com.airbnb.epoxy.u_2;

import java.util.BitSet;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class PaymentSkuItemModel extends c0_2<PaymentSkuItem> implements n0_2<PaymentSkuItem> {
    /**
     * Only bit 0 is read here, for product. `addTo` recomputes it from product's nullness just
     * before checking it, and `reset` clears it.
     */
    public final BitSet assignedFields = new BitSet(2);
    /**
     * Optional. Only whether it is null, not which function it is, affects `equals`, `hashCode`
     * and the two-argument `bind`.
     */
    public Function1<? super SkuWrapper, Unit> listener = null;
    /**
     * Required: `addTo` throws when this is null.
     */
    public SkuWrapper product;

    @Override
    public final void a(PaymentSkuItem object, int index) {
        // Fails if this model's state changed after it was added to a controller. The message
        // passed in tells the two checks apart.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
    }

    @Override
    public final void addTo(u_2 controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // Runs after the base class has added the model, so a missing product is reported once the
        // add has already happened.
        assignedFields.set(0, product != null);
        if (!assignedFields.get(0)) {
            throw new IllegalStateException("A value is required for product");
        }
    }

    @Override
    public final void b(int position, PaymentSkuItem object) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after `bind` has copied product and listener, so the view renders with the current
        // values.
        object.bindProduct();
    }

    @Override
    public final void bind(PaymentSkuItem object) {
        // Full bind: both fields are written, whether or not they changed.
        object.product = product;
        object.setListener(listener);
    }

    @Override
    public final void bind(PaymentSkuItem object, c0_2 previousModel) {
        // With no comparable previous model, fall back to writing every field.
        if (!(previousModel instanceof PaymentSkuItemModel)) {
            object.product = product;
            object.setListener(listener);
            return;
        }
        PaymentSkuItemModel that = (PaymentSkuItemModel) previousModel;
        // Null-safe comparison: a product that equals the previous one is not written again.
        if (product != null ? !product.equals(that.product) : that.product != null) {
            object.product = product;
        }
        // Only a change between null and non-null calls `setListener`, which matches how `equals`
        // treats the listener.
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
    }

    @Override
    public final void unbind(PaymentSkuItem object) {
        super.unbind(object);
        // Clears the callback so a recycled view keeps no reference to it.
        object.setListener(null);
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Always takes the whole row, whatever the grid's span count.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final View buildView(ViewGroup parent) {
        // The view is built in code, so `getDefaultLayout` and `layout` are not used. It fills the
        // parent's width, and its height wraps its content.
        PaymentSkuItem paymentSkuItem = new PaymentSkuItem(parent.getContext());
        paymentSkuItem.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return paymentSkuItem;
    }

    /**
     * Same as `id(CharSequence)`, but returns this concrete type so setters can be chained.
     */
    public final PaymentSkuItemModel withId(String str) {
        super.id(str);
        return this;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PaymentSkuItem view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, PaymentSkuItem view) {
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public final c0_2<PaymentSkuItem> reset() {
        // Clearing the bits means the next `addTo` checks product again from scratch.
        assignedFields.clear();
        product = null;
        listener = null;
        super.reset();
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        // There is no layout resource because `buildView` creates the view.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final c0_2<PaymentSkuItem> hide() {
        super.hide();
        return this;
    }

    @Override
    public final c0_2<PaymentSkuItem> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final c0_2<PaymentSkuItem> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final c0_2<PaymentSkuItem> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final c0_2<PaymentSkuItem> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final c0_2<PaymentSkuItem> id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final c0_2<PaymentSkuItem> id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final c0_2<PaymentSkuItem> layout(int viewTypeResIdLayout) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final c0_2<PaymentSkuItem> show() {
        super.show();
        return this;
    }

    @Override
    public final c0_2<PaymentSkuItem> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final c0_2<PaymentSkuItem> spanSizeOverride(b0_2 spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PaymentSkuItemModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PaymentSkuItemModel that = (PaymentSkuItemModel) o;
        // Two models with equal products and the same listener presence are equal, even if they
        // hold different listener functions.
        if (product != null ? !product.equals(that.product) : that.product != null) {
            return false;
        }
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        return true;
    }

    /**
     * Multiplies the base hash by 31^5, adds the product's hash, then applies 31 times that plus 1
     * or 0 for listener presence. For example, a base hash of 1, a null product and a listener set
     * give 28629151, then 887503682. Larger values wrap silently on overflow.
     */
    @Override
    public final int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151;
        result = result + (product != null ? product.hashCode() : 0);
        result = 31 * result + (listener != null ? 1 : 0);
        return result;
    }

    @Override
    public final String toString() {
        // The listener is not printed; only the product and the base class's text are.
        return "PaymentSkuItemModel_{" +
                "product_SkuWrapper=" + product +
                "}" + super.toString();
    }
}
