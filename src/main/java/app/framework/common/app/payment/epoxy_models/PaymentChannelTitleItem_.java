/*
 * Model for the row built from payment_item_channel_title. Its fluent overrides call the parent
 * and return this, holder callbacks cast to ViewBindingHolder, and reset sets currentPaymentMode
 * back to false before the parent reset. This class reads and writes the mode only through
 * getCurrentPaymentMode and setCurrentPaymentMode, and setTitleId gives the row a fixed string id.
 */
package app.framework.common.app.payment.epoxy_models;

import app.framework.common.app.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.b0_2;
import com.airbnb.epoxy.c0_2;
import com.airbnb.epoxy.n0_2;
import com.airbnb.epoxy.u_2;
import com.airbnb.epoxy.x_2;
import com.tibok.app.R;

/**
 * Title row above the channel rows; beyond the base fields, only currentPaymentMode affects equality
 * and hashing.
 */
public class PaymentChannelTitleItem_ extends PaymentChannelTitleItem implements n0_2, PaymentPlanModel {
    @Override
    public final void a(Object holder, int position) {
        // Fails when currentPaymentMode or a base field was set after the model was added to the
        // controller.
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * Parent add first, then addWithDebugValidation on the same controller.
     */
    @Override
    public void addTo(u_2 controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
    }

    /**
     * Fails when the mode or a base field is changed while the bind call runs, rather than before
     * it.
     */
    @Override
    public final void b(int position, Object holder) {
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.payment_item_channel_title;
    }

    /**
     * The fluent overrides below return this typed as c0_2; only setTitleId returns this class's
     * own type.
     */
    @Override
    public c0_2 hide() {
        super.hide();
        return this;
    }

    @Override
    public c0_2 id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public c0_2 id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public c0_2 id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public c0_2 id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public c0_2 id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public c0_2 id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public c0_2 layout(int layoutRes) {
        super.layout(layoutRes);
        return this;
    }

    @Override
    public c0_2 show() {
        super.show();
        return this;
    }

    @Override
    public c0_2 show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public c0_2 spanSizeOverride(b0_2 callback) {
        super.spanSizeOverride(callback);
        return this;
    }

    /**
     * Unlike the overrides, this returns PaymentChannelTitleItem_, so a chain keeps the concrete
     * type; every call uses one fixed key, so all title models given it share that id.
     */
    public final PaymentChannelTitleItem_ setTitleId() {
        super.id("paymentChannelTitleItem");
        return this;
    }

    /**
     * Equal only when the other object is an instance of this class, the parent's equals passes,
     * and both report the same getCurrentPaymentMode value.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof PaymentChannelTitleItem_)) {
            return false;
        } else if (!super.equals(other)) {
            return false;
        } else {
            PaymentChannelTitleItem item = (PaymentChannelTitleItem_)other;
            item.getClass();
            return this.getCurrentPaymentMode() == item.getCurrentPaymentMode();
        }
    }

    @Override
    public int hashCode() {
        // 28629151 is 31^5. For example, a base hash of 2 with currentPaymentMode true gives 2 *
        // 28629151 + 1 = 57258303.
        return super.hashCode() * 28629151 + (this.getCurrentPaymentMode() ? 1 : 0);
    }

    /**
     * Each holder callback here and below casts to ViewBindingHolder, so a holder of another type
     * throws ClassCastException.
     */
    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, x_2 holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ViewBindingHolder)holder);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, Object holder) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, (ViewBindingHolder)holder);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, x_2 holder) {
        super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder)holder);
    }

    @Override
    public void onVisibilityStateChanged(int visibilityState, Object holder) {
        super.onVisibilityStateChanged(visibilityState, (ViewBindingHolder)holder);
    }

    /**
     * The mode is cleared through its setter before the parent reset, matching the false default
     * that hashCode then counts as 0.
     */
    @Override
    public c0_2 reset() {
        this.setCurrentPaymentMode(false);
        super.reset();
        return this;
    }

    @Override
    public void unbind(x_2 holder) {
        super.unbind((ViewBindingHolder)holder);
    }

    @Override
    public void unbind(Object holder) {
        super.unbind((ViewBindingHolder)holder);
    }

    /**
     * The mode is read through its getter, and the parent's text follows the closing brace.
     */
    @Override
    public String toString() {
        return "PaymentChannelTitleItem_{currentPaymentMode=" + this.getCurrentPaymentMode() + "}" + super.toString();
    }
}
