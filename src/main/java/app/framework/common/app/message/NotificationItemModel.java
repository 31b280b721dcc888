/*
 * Epoxy model for a NotificationItem row built in code. It holds a same-day flag, a
 * NotificationMessage and four callbacks: a one-argument listener plus action, visible-change and
 * full-visible-change callbacks that take two arguments. bind copies all state through applyState,
 * and bind against an earlier model of this class pushes only the fields that changed. a and b
 * guard against edits after the model was added, and b ends by calling bindMessage on the view.
 * unbind drops the callbacks, and onVisibilityStateChanged turns states 3 to 6 into true/false
 * calls of the two visibility callbacks.
 */
package app.framework.common.app.message;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.n0_2;

import java.util.BitSet;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

import app.model2.NotificationMessage;

public final class NotificationItemModel extends EpoxyModel implements n0_2 {
  /**
   * Six-bit set that this class only reads at bit 1 in addTo and clears in reset. While bit 1
   * stays clear, a null message makes addTo throw.
   */
  public final BitSet trackedFlags = new BitSet(6);

  public boolean sameDay;

  public NotificationMessage message;

  /**
   * Like the other callbacks, this one counts in equality, hashing and diffing only as null or
   * non-null, never by identity.
   */
  public Function1 listener;

  public Function2 actionListener;

  public Function2 visibleChangeListener;

  public Function2 fullVisibleChangeListener;

  /**
   * message is not assigned here, so it starts null and has to be given before addTo.
   */
  public NotificationItemModel() {
    super();
    this.sameDay = false;
    this.listener = null;
    this.actionListener = null;
    this.visibleChangeListener = null;
    this.fullVisibleChangeListener = null;
  }

  @Override
  public void a(Object object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
        position);
  }

  @Override
  public void bind(Object object) {
    applyState((NotificationItem) object);
  }

  @Override
  public void bind(Object object, EpoxyModel previouslyBoundModel) {
    // Pushes only what differs from the earlier model. Example: the earlier model has sameDay
    // false and this one true, so setSameDay(true) runs. If two different non-null action
    // callbacks are compared, no call is made and the view keeps the earlier one.
    NotificationItem item = (NotificationItem) object;
    // With no same-class model to compare against, every field is applied.
    if (!(previouslyBoundModel instanceof NotificationItemModel)) {
      applyState(item);
      return;
    }
    NotificationItemModel that = (NotificationItemModel) previouslyBoundModel;
    if (this.sameDay != that.sameDay) {
      item.setSameDay(this.sameDay);
    }
    if ((this.visibleChangeListener == null) != (that.visibleChangeListener == null)) {
      item.setVisibleChangeListener(this.visibleChangeListener);
    }
    if ((this.fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)) {
      item.setFullVisibleChangeListener(this.fullVisibleChangeListener);
    }
    if ((this.listener == null) != (that.listener == null)) {
      item.setListener(this.listener);
    }
    if ((this.actionListener == null) != (that.actionListener == null)) {
      item.setActionListener(this.actionListener);
    }
    // Compares the message null-safely with equals; on a difference, the new message is written
    // directly into the view's field.
    if (this.message != null ? !this.message.equals(that.message) : that.message != null) {
      item.message = this.message;
    }
  }

  @Override
  public void unbind(Object object) {
    // Clears only the four callbacks so the recycled view keeps no reference to them; message and
    // sameDay remain until rebound.
    NotificationItem notificationItem = (NotificationItem) object;
    super.unbind(notificationItem);
    notificationItem.setListener(null);
    notificationItem.setActionListener(null);
    notificationItem.setVisibleChangeListener(null);
    notificationItem.setFullVisibleChangeListener(null);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    NotificationItem notificationItem = (NotificationItem) object;
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, notificationItem);
  }

  /**
   * Unconditional copy of all state, with the callbacks set through setters and message assigned
   * directly.
   */
  public void applyState(NotificationItem object) {
    object.setSameDay(sameDay);
    object.setVisibleChangeListener(visibleChangeListener);
    object.setFullVisibleChangeListener(fullVisibleChangeListener);
    object.setListener(listener);
    object.setActionListener(actionListener);
    object.message = message;
  }

  @Override
  public View buildView(ViewGroup parent) {
    // Created in code with full width and wrap-content height, as no layout resource backs this
    // model.
    View specifyView = new NotificationItem(parent.getContext());
    specifyView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return specifyView;
  }

  /**
   * Throws once added if bit 1 of trackedFlags was never set and message is null, so callers must
   * provide a message first.
   */
  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
    if (!trackedFlags.get(1) && message == null) {
      throw new IllegalStateException("A value is required for message");
    }
  }

  @Override
  public int getSpanSize(int totalSpanCount, int position, int itemCount) {
    return totalSpanCount;
  }

  @Override
  public int getViewType() {
    return 0;
  }

  @Override
  public void b(int position, Object object) {
    NotificationItem notificationItem = (NotificationItem) object;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    notificationItem.bindMessage();
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public EpoxyModel reset() {
    trackedFlags.clear();
    this.sameDay = false;
    this.message = null;
    this.listener = null;
    this.actionListener = null;
    this.visibleChangeListener = null;
    this.fullVisibleChangeListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this)return true;
    if (!(o instanceof NotificationItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NotificationItemModel that = (NotificationItemModel) o;
    if ((this.sameDay != that.sameDay)) {
      return false;
    }
    if ((this.message != null ? !this.message.equals(that.message) : that.message != null)) {
      return false;
    }
    if ((((this.listener == null) != (that.listener == null)))) {
      return false;
    }
    if ((((this.actionListener == null) != (that.actionListener == null)))) {
      return false;
    }
    if ((((this.visibleChangeListener == null) != (that.visibleChangeListener == null)))) {
      return false;
    }
    if ((((this.fullVisibleChangeListener == null) != (that.fullVisibleChangeListener == null)))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151 + (this.sameDay ? 1: 0);
    result = 31 * result + (this.message != null ? this.message.hashCode() : 0);
    result = 31 * result + (this.listener != null ? 1: 0);
    result = 31 * result + (this.actionListener != null ? 1: 0);
    result = 31 * result + (this.visibleChangeListener != null ? 1: 0);
    result = 31 * result + (this.fullVisibleChangeListener != null ? 1: 0);
    return result;
  }

  @Override
  public String toString() {
    // Prints sameDay and message only.
    return "NotificationItemModel_{" + "sameDay_Boolean=" + sameDay + ", " + "message_DLMessage=" + message + "}" + super.toString();
  }

  /**
   * Routes the String to the CharSequence id overload and keeps the concrete return type.
   */
  public NotificationItemModel withId(String key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel spanSizeOverride(
      EpoxyModel.SpanSizeOverrideCallback spanSizeOverride) {
    super.spanSizeOverride(spanSizeOverride);
    return this;
  }

  @Override
  public void onVisibilityStateChanged(int visibilityState, Object object) {
    NotificationItem item = (NotificationItem) object;
    switch (visibilityState) {
      case 0: {
        int messageId = item.getMessage().id;
        break;
      }
      case 1: {
        int messageId = item.getMessage().id;
        break;
      }
      case 2: {
        int messageId = item.getMessage().id;
        break;
      }
      case 3: {
        Function2 listener = item.getFullVisibleChangeListener();
        if (listener != null) {
          listener.invoke(Boolean.FALSE, item.getMessage());
        }
        int messageId = item.getMessage().id;
        break;
      }
      case 4: {
        Function2 listener = item.getFullVisibleChangeListener();
        if (listener != null) {
          listener.invoke(Boolean.TRUE, item.getMessage());
        }
        int messageId = item.getMessage().id;
        break;
      }
      case 5: {
        Function2 listener = item.getVisibleChangeListener();
        if (listener != null) {
          listener.invoke(Boolean.TRUE, item.getMessage());
        }
        int messageId = item.getMessage().id;
        break;
      }
      case 6: {
        Function2 listener = item.getVisibleChangeListener();
        if (listener != null) {
          listener.invoke(Boolean.FALSE, item.getMessage());
        }
        int messageId = item.getMessage().id;
        break;
      }
      default: {
        break;
      }
    }
    super.onVisibilityStateChanged(visibilityState, item);
  }

  @Override
  public EpoxyModel id(long id) {
    super.id(id);
    return this;
  }

  @Override
  public EpoxyModel id(long id1, long id) {
    super.id(id1, id);
    return this;
  }

  @Override
  public EpoxyModel id(Number... ids) {
    super.id(ids);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key) {
    super.id(key);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key1, long key2) {
    super.id(key1, key2);
    return this;
  }

  @Override
  public EpoxyModel id(CharSequence key1, CharSequence... key2) {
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
}
