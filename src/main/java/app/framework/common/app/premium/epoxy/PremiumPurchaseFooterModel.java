/*
 * Builds a `PremiumPurchaseFooter` view in code whose only input is an optional click listener.
 * There is no required field, so `addTo` only adds the model with debug validation. `bind` sets
 * the listener; the two-argument `bind` sets it again only when it changes between null and
 * non-null. `b` then has the view attach the listener, and `unbind` clears it. `equals` and
 * `hashCode` depend only on whether a listener is set.
 */
package app.framework.common.app.premium.epoxy;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.b0_2;
import com.airbnb.epoxy.c0_2;
import com.airbnb.epoxy.n0_2;
import com.airbnb.epoxy.u_2;

public final class PremiumPurchaseFooterModel extends c0_2<PremiumPurchaseFooter> implements n0_2<PremiumPurchaseFooter> {
    /**
     * May stay null; `reset` sets it back to null.
     */
    public View.OnClickListener listener;

    @Override
    public final void a(PremiumPurchaseFooter object, int index) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", index);
    }

    @Override
    public final void addTo(u_2 controller) {
        super.addTo(controller);
        // No field check follows, so an empty model is accepted.
        addWithDebugValidation(controller);
    }

    @Override
    public final void b(int position, PremiumPurchaseFooter object) {
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
        // Runs after `bind`, so the view attaches whichever listener it was last given.
        object.bindClickListener();
    }

    @Override
    public final void bind(PremiumPurchaseFooter object) {
        object.setListener(listener);
    }

    @Override
    public final void bind(PremiumPurchaseFooter object, c0_2 previousModel) {
        // With no previous model of this type, always set the listener.
        if (!(previousModel instanceof PremiumPurchaseFooterModel)) {
            object.setListener(listener);
            return;
        }
        PremiumPurchaseFooterModel that = (PremiumPurchaseFooterModel) previousModel;
        // Swapping one non-null listener for another does not call `setListener` here, matching
        // `equals`.
        if ((listener == null) != (that.listener == null)) {
            object.setListener(listener);
        }
    }

    @Override
    public final void unbind(PremiumPurchaseFooter object) {
        super.unbind(object);
        // Drops the callback so a recycled footer holds no stale listener.
        object.setListener(null);
    }

    @Override
    public final int getSpanSize(int totalSpanCount, int position, int itemCount) {
        // Spans the full row.
        return totalSpanCount;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final View buildView(ViewGroup parent) {
        // Built in code at full width and wrap-content height, which is why the layout-resource
        // methods throw.
        PremiumPurchaseFooter premiumPurchaseFooter = new PremiumPurchaseFooter(parent.getContext());
        premiumPurchaseFooter.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return premiumPurchaseFooter;
    }

    public final PremiumPurchaseFooterModel withPremiumButtonId() {
        // Every footer built through this method gets the same fixed string id.
        super.id("premium button");
        return this;
    }

    @Override
    public final void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth, int visibleHeight, int visibleWidth, PremiumPurchaseFooter view) {
        super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, view);
    }

    @Override
    public final void onVisibilityStateChanged(int visibilityState, PremiumPurchaseFooter view) {
        super.onVisibilityStateChanged(visibilityState, view);
    }

    @Override
    public final c0_2<PremiumPurchaseFooter> reset() {
        // Clears the only field before the base class resets its own state.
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
    public final c0_2<PremiumPurchaseFooter> hide() {
        super.hide();
        return this;
    }

    @Override
    public final c0_2<PremiumPurchaseFooter> id(long id) {
        super.id(id);
        return this;
    }

    @Override
    public final c0_2<PremiumPurchaseFooter> id(long id1, long id2) {
        super.id(id1, id2);
        return this;
    }

    @Override
    public final c0_2<PremiumPurchaseFooter> id(CharSequence key) {
        super.id(key);
        return this;
    }

    @Override
    public final c0_2<PremiumPurchaseFooter> id(CharSequence key, long id) {
        super.id(key, id);
        return this;
    }

    @Override
    public final c0_2<PremiumPurchaseFooter> id(CharSequence key, CharSequence... otherKeys) {
        super.id(key, otherKeys);
        return this;
    }

    @Override
    public final c0_2<PremiumPurchaseFooter> id(Number... ids) {
        super.id(ids);
        return this;
    }

    @Override
    public final c0_2<PremiumPurchaseFooter> layout(int viewTypeResIdLayout) {
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final c0_2<PremiumPurchaseFooter> show() {
        super.show();
        return this;
    }

    @Override
    public final c0_2<PremiumPurchaseFooter> show(boolean show) {
        super.show(show);
        return this;
    }

    @Override
    public final c0_2<PremiumPurchaseFooter> spanSizeOverride(b0_2 spanSizeOverride) {
        super.spanSizeOverride(spanSizeOverride);
        return this;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (!(o instanceof PremiumPurchaseFooterModel)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        PremiumPurchaseFooterModel that = (PremiumPurchaseFooterModel) o;
        // Two footers are equal when both have a listener or both lack one, whichever listeners
        // they are.
        if ((listener == null) != (that.listener == null)) {
            return false;
        }
        return true;
    }

    /**
     * The base hash times 31^5, plus 1 when a listener is set. For example, a base hash of 2 with
     * a listener gives 57258303.
     */
    @Override
    public final int hashCode() {
        // 28629151 == 31^5
        return super.hashCode() * 28629151 + (listener != null ? 1 : 0);
    }

    @Override
    public final String toString() {
        // Prints the listener, unlike the product item model, which omits its listener.
        return "PremiumPurchaseFooterModel_{" +
                "listener_OnClickListener=" + listener +
                "}" + super.toString();
    }
}
