/*
 * Row model for the payment channel dialog. It uses the reader_payment_item_channel layout, keeps
 * fluent overrides that return this, and defines value equality over listener, paymentChannel,
 * channelType, selected and hideSelectedIndicator on top of the parent's equality. Holder
 * callbacks cast to ViewBindingHolder before delegating upward. Set fields before the model is
 * added, since a and b both check through validateStateHasNotChangedSinceAdded that nothing
 * changed since then.
 */
package app.framework.common.app.payment.epoxy_models;

import app.framework.common.app.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.b0_2;
import com.airbnb.epoxy.c0_2;
import com.airbnb.epoxy.n0_2;
import com.airbnb.epoxy.u_2;
import com.airbnb.epoxy.x_2;
import com.tibok.app.R;

public class PaymentChannelDialogItem_ extends PaymentChannelDialogItem implements n0_2 {
    @Override
    public final void a(Object holder, int position) {
        super.validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", position);
    }

    /**
     * The parent add runs first, and addWithDebugValidation is called on the same controller only
     * afterwards.
     */
    @Override
    public void addTo(u_2 controller) {
        super.addTo(controller);
        this.addWithDebugValidation(controller);
    }

    /**
     * Same check as a, but aimed at changes made while the bind call itself runs.
     */
    @Override
    public final void b(int position, Object holder) {
        super.validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    }

    @Override
    public final int getDefaultLayout() {
        return R.layout.reader_payment_item_channel;
    }

    /**
     * Each fluent override below calls the parent and returns this typed as c0_2, so a chain loses
     * the concrete type and needs a cast to reach this class's own methods.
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

    /**
     * Sets the same key as id(CharSequence) but returns void, so it cannot continue a chain.
     */
    public final void setStringId(String key) {
        super.id(key);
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
     * Identity returns true at once; otherwise the instanceof test and the parent's equals must
     * both pass before any field is compared.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) {
            return true;
        } else if (!(other instanceof PaymentChannelDialogItem_)) {
            return false;
        } else if (!super.equals(other)) {
            return false;
        } else {
            PaymentChannelDialogItem item = (PaymentChannelDialogItem_)other;
            item.getClass();
            // Null-safe pair check: two nulls match, and a null against a value does not;
            // paymentChannel follows the same pattern.
            if (this.listener != null) {
                if (!this.listener.equals(item.listener)) {
                    return false;
                }
            } else if (item.listener != null) {
                return false;
            }

            if (this.paymentChannel != null) {
                if (!this.paymentChannel.equals(item.paymentChannel)) {
                    return false;
                }
            } else if (item.paymentChannel != null) {
                return false;
            }

            // channelType is an int compared by value, and the two flags are compared with ==.
            if (this.channelType != item.channelType) {
                return false;
            } else if (this.selected != item.selected) {
                return false;
            }

            return this.hideSelectedIndicator == item.hideSelectedIndicator;
        }
    }

    /**
     * Worked example with base hash 0, null listener and paymentChannel, channelType 2, selected
     * true and hideSelectedIndicator false: the running value goes 0, 0, 2, 63, then 1953.
     */
    @Override
    public int hashCode() {
        // 28629151 is 31^5, so this is h = 31*h + term folded from super.hashCode() over four zero
        // terms, then listener, paymentChannel, channelType, selected and hideSelectedIndicator, with
        // booleans as 1 or 0. Keep the fields in step with equals.
        return ((((super.hashCode() * 28629151 + (this.listener != null ? this.listener.hashCode() : 0)) * 31 + (this.paymentChannel != null ? this.paymentChannel.hashCode() : 0)) * 31 + this.channelType) * 31 + (this.selected ? 1 : 0)) * 31 + (this.hideSelectedIndicator ? 1 : 0);
    }

    @Override
    public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, x_2 holder) {
        // Each holder callback here and below casts to ViewBindingHolder, so a holder of any other
        // type throws ClassCastException.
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

    @Override
    public c0_2 reset() {
        // Clears the five compared fields to null, 0 and false before the parent reset runs, so
        // none of their old values survive into the next use.
        this.listener = null;
        this.paymentChannel = null;
        this.channelType = 0;
        this.selected = false;
        this.hideSelectedIndicator = false;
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

    @Override
    public String toString() {
        // listener is left out of the text even though equals and hashCode use it, and the
        // parent's toString is appended after the closing brace.
        return "PaymentChannelDialogItem_{paymentChannel=" + this.paymentChannel + ", channelType=" + this.channelType + ", selected=" + this.selected + ", hideSelectedIndicator=" + this.hideSelectedIndicator + "}" + super.toString();
    }
}
