/*
 * Extends NotificationWritertem with the Epoxy plumbing it needs as a model. It inflates
 * swipe_message_item and works through a ViewBindingHolder. Equality, hashing and reset cover only
 * the selected and editMode flags on top of the parent's own handling. The remaining overrides
 * either cast the holder before delegating or call super and return this for fluent chaining.
 */
package app.framework.common.app.message;

import app.framework.common.app.home.model_helpers.ViewBindingHolder;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;
import com.tibok.app.R;

public class NotificationWritertem_ extends NotificationWritertem implements GeneratedModel {

    @Override
    public final void a(Object obj, int i10) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i10);
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        // No prop is required, so registration and debug validation are the whole step.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
    }

    @Override
    public final void b(int i10, Object obj) {
        // The post-bind hook only checks that the bind did not change the model; no view work
        // happens here.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i10);
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NotificationWritertem_)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        NotificationWritertem_ notificationWritertem_ = (NotificationWritertem_) obj;
        notificationWritertem_.getClass();
        // Beyond the parent's equals, only selected and editMode are compared.
        return this.selected == notificationWritertem_.selected && this.editMode == notificationWritertem_.editMode;
    }

    @Override
    public final int getDefaultLayout() {
        // The layout is inflated from a resource, unlike models that build their views in code.
        return R.layout.swipe_message_item;
    }

    @Override
    public final int hashCode() {
        // Consistent with equals: only selected and editMode are mixed in, each as 1 or 0.
        return (((super.hashCode() * (-196513505)) + (this.selected ? 1 : 0)) * 31) + (this.editMode ? 1 : 0);
    }

    @Override
    public final EpoxyModel hide() {
        super.hide();
        return this;
    }

    @Override
    public final EpoxyModel id(long j10) {
        super.id(j10);
        return this;
    }

    @Override
    public final EpoxyModel layout(int i10) {
        // Layout overrides pass through to Epoxy here instead of being rejected.
        super.layout(i10);
        return this;
    }

    @Override
    public final void onVisibilityChanged(float f10, float f11, int i10, int i11, EpoxyHolder epoxyHolder) {
        // The holder must be a ViewBindingHolder; any other type throws ClassCastException.
        super.onVisibilityChanged(f10, f11, i10, i11, (ViewBindingHolder) epoxyHolder);
    }

    @Override
    public final void onVisibilityStateChanged(int i10, EpoxyHolder epoxyHolder) {
        super.onVisibilityStateChanged(i10, (ViewBindingHolder) epoxyHolder);
    }

    @Override
    public final EpoxyModel reset() {
        // Both flags go back to false before the parent's reset, so a reused model matches a new
        // one.
        this.selected = false;
        this.editMode = false;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }

    @Override
    public final String toString() {
        // selected and editMode are the only live values printed here.
        return "NotificationWritertem_{message=null, listener=null, selected=" + this.selected + ", editMode=" + this.editMode + "}" + super.toString();
    }

    @Override
    public final void unbind(EpoxyHolder epoxyHolder) {
        // The cast keeps the parent's unbind working with its ViewBindingHolder.
        super.unbind((ViewBindingHolder) epoxyHolder);
    }

    @Override
    public final EpoxyModel show(boolean z10) {
        super.show(z10);
        return this;
    }

    @Override
    public final EpoxyModel id(long j10, long j11) {
        super.id(j10, j11);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence) {
        super.id(charSequence);
        return this;
    }

    @Override
    public final EpoxyModel id(Number[] numberArr) {
        super.id(numberArr);
        return this;
    }

    /**
     * These Object overloads use the same ViewBindingHolder cast as the EpoxyHolder versions
     * above.
     */
    @Override
    public final void onVisibilityChanged(float f10, float f11, int i10, int i11, Object obj) {
        super.onVisibilityChanged(f10, f11, i10, i11, (ViewBindingHolder) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int i10, Object obj) {
        super.onVisibilityStateChanged(i10, (ViewBindingHolder) obj);
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, CharSequence[] charSequenceArr) {
        super.id(charSequence, charSequenceArr);
        return this;
    }

    @Override
    public final EpoxyModel id(CharSequence charSequence, long j10) {
        super.id(charSequence, j10);
        return this;
    }

    @Override
    public final void unbind(Object obj) {
        super.unbind((ViewBindingHolder) obj);
    }
}
