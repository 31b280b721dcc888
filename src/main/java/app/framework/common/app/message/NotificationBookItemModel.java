/*
 * Epoxy model that builds a full-width NotificationBookItem view in code and pushes its state into
 * it: a same-day flag, a NotificationMessage and five callbacks. bind(Object) copies everything
 * through applyState. bind with a previous model copies only what differs, comparing message by
 * equals and each callback only by whether it is null. a and b check that the model was not
 * altered after it was added, and b then calls the view's bind(). unbind detaches all five
 * callbacks, while onVisibilityStateChanged forwards states 3 to 6 to the two visibility callbacks
 * with a true or false flag.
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

public final class NotificationBookItemModel extends EpoxyModel implements n0_2 {
  /**
   * Within this class the bit set is only read by addTo (bit 1) and cleared by reset. While bit 1
   * stays clear, addTo refuses a model whose message is null.
   */
  public final BitSet trackedFlags = new BitSet(7);

  public boolean sameDay;

  public NotificationMessage message;

  /**
   * Callbacks are compared by equals, hashCode and the diffing bind only as present or absent.
   * Replacing one non-null callback with another therefore leaves two models equal.
   */
  public Function1 listener;

  public Function2 actionListener;

  public Function1 expandListener;

  public Function2 visibleChangeListener;

  public Function2 fullVisibleChangeListener;

  /**
   * Every field except message gets its default here; message starts null and has to be set before
   * addTo.
   */
  public NotificationBookItemModel() {
    super();
    this.sameDay = false;
    this.listener = null;
    this.actionListener = null;
    this.expandListener = null;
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
    applyState((NotificationBookItem) object);
  }

  @Override
  public void bind(Object object, EpoxyModel previouslyBoundModel) {
    // Diffing bind pushes only the fields that differ from the earlier model. Example: if the
    // earlier listener was null and this one is set, setListener runs. If both are non-null but
    // different, nothing is called and the view keeps the earlier callback.
    NotificationBookItem item = (NotificationBookItem) object;
    // A previous model of another class gives nothing to diff against, so the full applyState runs
    // instead.
    if (!(previouslyBoundModel instanceof NotificationBookItemModel)) {
      applyState(item);
      return;
    }
    NotificationBookItemModel that = (NotificationBookItemModel) previouslyBoundModel;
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
    if ((this.expandListener == null) != (that.expandListener == null)) {
      item.setExpandListener(this.expandListener);
    }
    // The message comparison is null-safe on both sides. The message is written straight to the
    // view's field, not through a setter.
    if (this.message != null ? !this.message.equals(that.message) : that.message != null) {
      item.message = this.message;
    }
  }

  @Override
  public void unbind(Object object) {
    // Only the callbacks are cleared, so a recycled view holds no reference to them. sameDay and
    // message stay on the view until the next bind.
    NotificationBookItem notificationBookItem = (NotificationBookItem) object;
    super.unbind(notificationBookItem);
    notificationBookItem.setListener(null);
    notificationBookItem.setActionListener(null);
    notificationBookItem.setExpandListener(null);
    notificationBookItem.setVisibleChangeListener(null);
    notificationBookItem.setFullVisibleChangeListener(null);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    // Forwards unchanged; this model adds no handling of its own for visible percentages or sizes.
    NotificationBookItem notificationBookItem = (NotificationBookItem) object;
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, notificationBookItem);
  }

  /**
   * Copies every field to the view with no comparison, callbacks through setters and message
   * directly. It serves both the first bind and a diff against a model of another class.
   */
  public void applyState(NotificationBookItem object) {
    object.setSameDay(sameDay);
    object.setVisibleChangeListener(visibleChangeListener);
    object.setFullVisibleChangeListener(fullVisibleChangeListener);
    object.setListener(listener);
    object.setActionListener(actionListener);
    object.setExpandListener(expandListener);
    object.message = message;
  }

  @Override
  public View buildView(ViewGroup parent) {
    // The view is created in code from the parent's context, full width and wrap-content height,
    // because this model has no layout resource.
    View specifyView = new NotificationBookItem(parent.getContext());
    specifyView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return specifyView;
  }

  /**
   * Throws after the add when bit 1 of trackedFlags is unset and message is null, so a message must
   * be supplied before adding.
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
    NotificationBookItem notificationBookItem = (NotificationBookItem) object;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    notificationBookItem.bind();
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
    this.expandListener = null;
    this.visibleChangeListener = null;
    this.fullVisibleChangeListener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this)return true;
    if (!(o instanceof NotificationBookItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NotificationBookItemModel that = (NotificationBookItemModel) o;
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
    if ((((this.expandListener == null) != (that.expandListener == null)))) {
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
    result = 31 * result + (this.expandListener != null ? 1: 0);
    result = 31 * result + (this.visibleChangeListener != null ? 1: 0);
    result = 31 * result + (this.fullVisibleChangeListener != null ? 1: 0);
    return result;
  }

  @Override
  public String toString() {
    // Only sameDay and message are printed; the callbacks are left out.
    return "NotificationBookItemModel_{" + "sameDay_Boolean=" + sameDay + ", " + "message_DLMessage=" + message + "}" + super.toString();
  }

  /**
   * Passes the String key to the CharSequence id overload and returns the concrete type so calls
   * can chain.
   */
  public NotificationBookItemModel withId(String key) {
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
    NotificationBookItem item = (NotificationBookItem) object;
    switch (visibilityState) {
      case 0: {
        int visibility_visibile = item.getMessage().id;
        break;
      }
      case 1: {
        int visibility_invisibile = item.getMessage().id;
        break;
      }
      case 2: {
        int impression_visible = item.getMessage().id;
        break;
      }
      case 3: {
        Function2 listener = item.getFullVisibleChangeListener();
        if (listener != null) {
          listener.invoke(Boolean.FALSE, item.getMessage());
        }
        int impression_invisible = item.getMessage().id;
        break;
      }
      case 4: {
        Function2 listener = item.getFullVisibleChangeListener();
        if (listener != null) {
          listener.invoke(Boolean.TRUE, item.getMessage());
        }
        int image_impression_visible = item.getMessage().id;
        break;
      }
      case 5: {
        Function2 listener = item.getVisibleChangeListener();
        if (listener != null) {
          listener.invoke(Boolean.TRUE, item.getMessage());
        }
        int image_visibility_visibile = item.getMessage().id;
        break;
      }
      case 6: {
        Function2 listener = item.getVisibleChangeListener();
        if (listener != null) {
          listener.invoke(Boolean.FALSE, item.getMessage());
        }
        int image_visibility_invisibile = item.getMessage().id;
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
