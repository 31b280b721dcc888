/*
 * Builds a `PremiumStatus` view in code from a premium flag, an expiry time and a required
 * description. `addTo` throws unless the description's bit is set in `assignedFields`. `bind`
 * copies the three fields onto the view's `premium`, `expireTimestamp` and `premiumDesc`; the
 * two-argument `bind` writes only those that changed. `b` then calls `updateStatus` so the view
 * redraws from them. The row is full width by default, or sized by a `PremiumDispatcher` passed to
 * `withSpanSizeRule`.
 */
package app.framework.common.app.premium.epoxy;

import android.view.View;
import android.view.ViewGroup;

import app.framework.common.app.premium.PremiumDispatcher;

import com.airbnb.epoxy.b0_2;
import com.airbnb.epoxy.c0_2;
import com.airbnb.epoxy.n0_2;
import com.airbnb.epoxy.u_2;

import java.util.BitSet;

public final class PremiumStatusModel extends c0_2<PremiumStatus> implements n0_2<PremiumStatus> {
    /**
     * `addTo` reads bit 2 for `premiumDesc`, and `reset` clears every bit.
     */
    public final BitSet assignedFields = new BitSet(3);
    /**
     * Copied to the view's `premium` field; false after construction or `reset`.
     */
    public boolean status = false;
    /**
     * Copied to the view's `expireTimestamp`; 0 after construction or `reset`.
     */
    public long expireTime = 0L;
    /**
     * Required according to `addTo`'s check; compared with `equals` when diffing.
     */
    public String premiumDesc;

    @Override
    public final void a(PremiumStatus object, int index) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
    }

    @Override
    public final void addTo(u_2 controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
        // The check runs after the base class has added the model and run debug validation.
        if (!assignedFields.get(2)) {
            throw new IllegalStateException("A value is required for premiumDesc");
        }
    }

    @Override
    public final void b(int position, PremiumStatus object) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after the fields are copied, so `updateStatus` sees the current values.
        object.updateStatus();
    }

    @Override
    public final void bind(PremiumStatus object) {
        object.premiumDesc = premiumDesc;
        object.expireTimestamp = expireTime;
        object.premium = status;
    }

    @Override
    public final void bind(PremiumStatus object, c0_2 previousModel) {
        // A previous model of another type gives no basis for diffing, so all three fields are
        // written.
        if (!(previousModel instanceof PremiumStatusModel)) {
            object.premiumDesc = premiumDesc;
            object.expireTimestamp = expireTime;
            object.premium = status;
            return;
        }
        PremiumStatusModel that = (PremiumStatusModel) previousModel;
        // Each field is compared on its own. For example, if only `expireTime` went from 100 to
        // 200, only `expireTimestamp` is written.
        if (premiumDesc != null ? !premiumDesc.equals(that.premiumDesc) : that.premiumDesc != null) {
            object.premiumDesc = premiumDesc;
        }
        if (expireTime != that.expireTime) {
            object.expireTimestamp = expireTime;
        }
        if (status != that.status) {
            object.premium = status;
        }
    }

    @Override
    public final void unbind(PremiumStatus object) {
        // Nothing is cleared on the view, since this model gives it no listener.
        super.unbind(object);
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Full row unless a span-size override was set through `withSpanSizeRule` or
        // `spanSizeOverride`.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final View buildView(ViewGroup parent) {
        // Built in code at full width and wrap-content height; there is no layout resource.
        PremiumStatus premiumStatus = new PremiumStatus(parent.getContext());
        premiumStatus.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return premiumStatus;
    }

    public final PremiumStatusModel withPremiumStatusTitleId() {
        // Every model built through this method shares one fixed string id.
        super.id("premium status title");
        return this;
    }

    public final PremiumStatusModel withSpanSizeRule(PremiumDispatcher premiumDispatcher) {
        // The dispatcher's `kind` then decides between `spanSize` (kind 1) and `defaultSpanSize`.
        super.spanSizeOverride(premiumDispatcher);
        return this;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PremiumStatus view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, PremiumStatus view) {
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public final c0_2<PremiumStatus> reset() {
        // Restores the field defaults and clears the bits before the base class resets itself.
        assignedFields.clear();
        status = false;
        expireTime = 0L;
        premiumDesc = null;
        super.reset();
        return this;
    }

    @Override
    public final int getDefaultLayout() {
        // There is no layout resource because `buildView` creates the view.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final c0_2<PremiumStatus> hide() {
        super.hide();
        return this;
    }

    @Override
    public final c0_2<PremiumStatus> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final c0_2<PremiumStatus> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final c0_2<PremiumStatus> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final c0_2<PremiumStatus> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final c0_2<PremiumStatus> id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final c0_2<PremiumStatus> id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final c0_2<PremiumStatus> layout(int viewTypeResIdLayout) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final c0_2<PremiumStatus> show() {
        super.show();
        return this;
    }

    @Override
    public final c0_2<PremiumStatus> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final c0_2<PremiumStatus> spanSizeOverride(b0_2 spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PremiumStatusModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PremiumStatusModel that = (PremiumStatusModel) o;
        // `status` and `expireTime` are compared directly; `premiumDesc` uses a null-safe
        // `equals`.
        if (status != that.status) {
            return false;
        }
        if (expireTime != that.expireTime) {
            return false;
        }
        if (premiumDesc != null ? !premiumDesc.equals(that.premiumDesc) : that.premiumDesc != null) {
            return false;
        }
        return true;
    }

    /**
     * The base hash times 31^5 plus 1 or 0 for status, then 31 times that plus each later field's
     * hash. The long is folded into an int by XOR-ing its halves: for 2^32+5 that is 5 ^ 1, which
     * is 4.
     */
    @Override
    public final int hashCode() {
        // 28629151 == 31^5
        int result = super.hashCode() * 28629151 + (status ? 1 : 0);
        result = 31 * result + (int) (expireTime ^ (expireTime >>> 32));
        result = 31 * result + (premiumDesc != null ? premiumDesc.hashCode() : 0);
        return result;
    }

    @Override
    public final String toString() {
        // Prints all three fields, then the base class's text.
        return "PremiumStatusModel_{" +
                "status_Boolean=" + status +
                ", expireTime_Long=" + expireTime +
                ", premiumDesc_String=" + premiumDesc +
                "}" + super.toString();
    }
}
