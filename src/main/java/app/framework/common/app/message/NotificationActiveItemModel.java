/*
 * Epoxy model that builds a NotificationActiveItem view in code and copies seven props onto it: a
 * sameDay flag, the required NotificationMessage and five listener functions. Epoxy calls addTo to
 * register the model, then bind, and b runs after the props are set. The one-argument bind pushes
 * every prop. The two-argument bind compares against the previously bound model and calls only the
 * setters whose values changed. Visibility state changes are routed to the view's visible and
 * full-visible listeners before Epoxy's own handling runs.
 */
package app.framework.common.app.message;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.GeneratedModel;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.model2.NotificationMessage;

public final class NotificationActiveItemModel extends EpoxyModel implements GeneratedModel {

    // Tracks which attributes have been assigned.
    public final BitSet assignedAttributes = new BitSet(7);

    /**
     * Pushed with setSameDay; it is false by default and again after reset.
     */
    public boolean sameDay = false;

    /**
     * Must be set before addTo returns. It is compared with equals, so two equal messages count as
     * no change, both in equals and in the diffing bind.
     */
    public NotificationMessage message;

    /**
     * Listener props are stored as given and compared only by whether they are null, never by
     * identity.
     */
    public Function1 listener;

    public Function2 actionListener;

    public Function1 expandListener;

    /**
     * Invoked from onVisibilityStateChanged with TRUE on state 5 and FALSE on state 6, together
     * with the view's message.
     */
    public Function2 visibleChangeListener;

    /**
     * Invoked from onVisibilityStateChanged with FALSE on state 3 and TRUE on state 4, together
     * with the view's message.
     */
    public Function2 fullVisibleChangeListener;

    @Override
    public final void a(Object obj, int i10) {
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i10);
    }

    @Override
    public final void addTo(EpoxyController epoxyController) {
        // Registration and debug validation happen first, so the message check fires only after
        // the model is already added to the controller.
        super.addTo(epoxyController);
        addWithDebugValidation(epoxyController);
        // message is required; adding the model before message is set throws
        // IllegalStateException.
        if (this.message == null) {
            throw new IllegalStateException("A value is required for message");
        }
    }

    /**
     * Checks the model was not changed during bind, then runs bind, the view's after-props step.
     */
    @Override
    public final void b(int i10, Object obj) {
        NotificationActiveItem notificationActiveItem = (NotificationActiveItem) obj;
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i10);
        notificationActiveItem.bind();
    }

    @Override
    public final View buildView(ViewGroup viewGroup) {
        // The view is built in code with no layout resource; the params -1 and -2 mean
        // match-parent width and wrap-content height.
        NotificationActiveItem notificationActiveItem = new NotificationActiveItem(viewGroup.getContext());
        notificationActiveItem.setLayoutParams(new ViewGroup.MarginLayoutParams(-1, -2));
        return notificationActiveItem;
    }

    @Override
    public final void bind(Object obj) {
        bindAllProps((NotificationActiveItem) obj);
    }

    /**
     * Applies every prop unconditionally. message is written straight to the field rather than
     * through a setter, and the view is then bound by b after all props are set.
     */
    public final void bindAllProps(NotificationActiveItem notificationActiveItem) {
        notificationActiveItem.setSameDay(this.sameDay);
        notificationActiveItem.setVisibleChangeListener(this.visibleChangeListener);
        notificationActiveItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        notificationActiveItem.setListener(this.listener);
        notificationActiveItem.setActionListener(this.actionListener);
        notificationActiveItem.setExpandListener(this.expandListener);
        notificationActiveItem.message = this.message;
    }

    /**
     * Sets a string id and returns this model's own type, so calls can chain without a cast.
     */
    public final NotificationActiveItemModel withId(String s) {
        super.id(s);
        return this;
    }

    @Override
    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof NotificationActiveItemModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        NotificationActiveItemModel notificationActiveItemModel = (NotificationActiveItemModel) obj;
        notificationActiveItemModel.getClass();
        if (this.sameDay != notificationActiveItemModel.sameDay) {
            return false;
        }
        NotificationMessage notificationMessage = this.message;
        // Null-safe comparison: two null messages match; otherwise message.equals decides.
        if (notificationMessage == null ? notificationActiveItemModel.message != null : !notificationMessage.equals(notificationActiveItemModel.message)) {
            return false;
        }
        // Listeners match on presence alone. For example, listener L1 on one model and a different
        // L2 on the other are both non-null, so this check passes.
        if ((this.listener == null) != (notificationActiveItemModel.listener == null)) {
            return false;
        }
        if ((this.actionListener == null) != (notificationActiveItemModel.actionListener == null)) {
            return false;
        }
        if ((this.expandListener == null) != (notificationActiveItemModel.expandListener == null)) {
            return false;
        }
        if ((this.visibleChangeListener == null) != (notificationActiveItemModel.visibleChangeListener == null)) {
            return false;
        }
        return (this.fullVisibleChangeListener == null) == (notificationActiveItemModel.fullVisibleChangeListener == null);
    }

    @Override
    public final int getDefaultLayout() {
        // buildView creates the view, so asking for a layout id is rejected.
        throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
    }

    @Override
    public final int getSpanSize(int i10, int i11, int i12) {
        // Returns the first argument, which Epoxy passes as the total span count, so the item
        // fills the row; in a 3-column grid it takes all 3 spans.
        return i10;
    }

    @Override
    public final int getViewType() {
        return 0;
    }

    @Override
    public final int hashCode() {
        // Mirrors equals: sameDay and message are hashed by value and each listener adds 1 or 0
        // for presence, so models that are equal under equals get equal hashes.
        int hashCode = (super.hashCode() * 28629151) + (this.sameDay ? 1 : 0);
        NotificationMessage notificationMessage = this.message;
        return (((((((((((hashCode * 31) + (notificationMessage != null ? notificationMessage.hashCode() : 0)) * 31) + (this.listener != null ? 1 : 0)) * 31) + (this.actionListener != null ? 1 : 0)) * 31) + (this.expandListener != null ? 1 : 0)) * 31) + (this.visibleChangeListener != null ? 1 : 0)) * 31) + (this.fullVisibleChangeListener != null ? 1 : 0);
    }

    /**
     * This and the other overrides that call super and return this keep fluent chains typed to
     * this model.
     */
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
        throw new UnsupportedOperationException("Layout resources are unsupported with programmatic views.");
    }

    @Override
    public final void onVisibilityChanged(float f10, float f11, int i10, int i11, Object obj) {
        // The cast only narrows the view type; a view of another class throws ClassCastException.
        super.onVisibilityChanged(f10, f11, i10, i11, (NotificationActiveItem) obj);
    }

    @Override
    public final void onVisibilityStateChanged(int i10, Object obj) {
        NotificationActiveItem notificationActiveItem = (NotificationActiveItem) obj;
        // States 3 and 4 report FALSE and TRUE to the full-visible listener, and states 5 and 6
        // report TRUE and FALSE to the visible listener. States 0 to 2 invoke no listener, and a
        // missing listener is skipped.
        switch (i10) {
            case 0: {
                int messageId = notificationActiveItem.getMessage().id;
                break;
            }
            case 1: {
                int messageId = notificationActiveItem.getMessage().id;
                break;
            }
            case 2: {
                int messageId = notificationActiveItem.getMessage().id;
                break;
            }
            case 3: {
                Function2 fullListener = notificationActiveItem.getFullVisibleChangeListener();
                if (fullListener != null) {
                    fullListener.invoke(Boolean.FALSE, notificationActiveItem.getMessage());
                }
                int messageId = notificationActiveItem.getMessage().id;
                break;
            }
            case 4: {
                Function2 fullListener = notificationActiveItem.getFullVisibleChangeListener();
                if (fullListener != null) {
                    fullListener.invoke(Boolean.TRUE, notificationActiveItem.getMessage());
                }
                int messageId = notificationActiveItem.getMessage().id;
                break;
            }
            case 5: {
                Function2 visibleListener = notificationActiveItem.getVisibleChangeListener();
                if (visibleListener != null) {
                    visibleListener.invoke(Boolean.TRUE, notificationActiveItem.getMessage());
                }
                int messageId = notificationActiveItem.getMessage().id;
                break;
            }
            case 6: {
                Function2 visibleListener = notificationActiveItem.getVisibleChangeListener();
                if (visibleListener != null) {
                    visibleListener.invoke(Boolean.FALSE, notificationActiveItem.getMessage());
                }
                int messageId = notificationActiveItem.getMessage().id;
                break;
            }
            default:
                notificationActiveItem.getClass();
                break;
        }
        // Epoxy's base handling runs for every state, after any listener call.
        super.onVisibilityStateChanged(i10, notificationActiveItem);
    }

    @Override
    public final EpoxyModel reset() {
        // Returns every prop to its default so a reused model starts from the same state as a new
        // one.
        this.assignedAttributes.clear();
        this.sameDay = false;
        this.message = null;
        this.listener = null;
        this.actionListener = null;
        this.expandListener = null;
        this.visibleChangeListener = null;
        this.fullVisibleChangeListener = null;
        super.reset();
        return this;
    }

    @Override
    public final EpoxyModel show() {
        super.show();
        return this;
    }

    @Override
    public final String toString() {
        return "NotificationActiveItemModel_{sameDay_Boolean=" + this.sameDay + ", message_DLMessage=" + this.message + "}" + super.toString();
    }

    @Override
    public final void unbind(Object obj) {
        // Detaches all five listeners from the recycled view; sameDay and message stay on the view
        // until the next bind overwrites them.
        NotificationActiveItem notificationActiveItem = (NotificationActiveItem) obj;
        super.unbind(notificationActiveItem);
        notificationActiveItem.setListener(null);
        notificationActiveItem.setActionListener(null);
        notificationActiveItem.setExpandListener(null);
        notificationActiveItem.setVisibleChangeListener(null);
        notificationActiveItem.setFullVisibleChangeListener(null);
    }

    @Override
    public final EpoxyModel show(boolean z10) {
        super.show(z10);
        return this;
    }

    @Override
    public final void bind(Object obj, EpoxyModel epoxyModel) {
        // If the previous model is of another type, nothing can be diffed, so every prop is
        // applied.
        NotificationActiveItem notificationActiveItem = (NotificationActiveItem) obj;
        if (!(epoxyModel instanceof NotificationActiveItemModel)) {
            bindAllProps(notificationActiveItem);
            return;
        }
        NotificationActiveItemModel notificationActiveItemModel = (NotificationActiveItemModel) epoxyModel;
        boolean z10 = this.sameDay;
        // The new model's value is pushed only when it differs from the previously bound one.
        if (z10 != notificationActiveItemModel.sameDay) {
            notificationActiveItem.setSameDay(z10);
        }
        // Each listener setter runs only when presence flips between null and non-null. For
        // example, old L1 and new L2 are both non-null, so the view keeps L1.
        if ((this.visibleChangeListener == null) != (notificationActiveItemModel.visibleChangeListener == null)) {
            notificationActiveItem.setVisibleChangeListener(this.visibleChangeListener);
        }
        if ((this.fullVisibleChangeListener == null) != (notificationActiveItemModel.fullVisibleChangeListener == null)) {
            notificationActiveItem.setFullVisibleChangeListener(this.fullVisibleChangeListener);
        }
        if ((this.listener == null) != (notificationActiveItemModel.listener == null)) {
            notificationActiveItem.setListener(this.listener);
        }
        if ((this.actionListener == null) != (notificationActiveItemModel.actionListener == null)) {
            notificationActiveItem.setActionListener(this.actionListener);
        }
        if ((this.expandListener == null) != (notificationActiveItemModel.expandListener == null)) {
            notificationActiveItem.setExpandListener(this.expandListener);
        }
        NotificationMessage notificationMessage = this.message;
        NotificationMessage notificationMessage2 = notificationActiveItemModel.message;
        // Returns early when the messages are equal or both null; otherwise the field is
        // overwritten, even with null.
        if (notificationMessage != null) {
            if (notificationMessage.equals(notificationMessage2)) {
                return;
            }
        } else if (notificationMessage2 == null) {
            return;
        }
        notificationActiveItem.message = this.message;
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
    public final EpoxyModel spanSizeOverride(EpoxyModel.SpanSizeOverrideCallback spanSizeOverrideCallback) {
        super.spanSizeOverride(spanSizeOverrideCallback);
        return this;
    }
}
