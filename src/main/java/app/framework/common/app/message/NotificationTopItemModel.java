/*
 * Epoxy model for a full-width NotificationTopItem header, carrying an int type, a showReadAll
 * flag and a no-argument listener. A first bind sets all three on the view, and a bind against an
 * earlier model of the same class sets only those that changed, judging the listener by null or
 * non-null alone. b checks for edits made during binding and then calls bindHeader, and unbind
 * drops the listener. addTo requires no field to be set.
 */
package app.framework.common.app.message;

import android.view.View;
import android.view.ViewGroup;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyModel;
import com.airbnb.epoxy.n0_2;

import kotlin.jvm.functions.Function0;

public final class NotificationTopItemModel extends EpoxyModel implements n0_2 {
  /**
   * type and showReadAll keep the Java defaults 0 and false until assigned, and reset returns them
   * there.
   */
  public int type;

  public boolean showReadAll;

  public Function0 listener;

  public NotificationTopItemModel() {
    super();
    this.listener = null;
  }

  @Override
  public void a(Object object, int position) {
    validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.",
        position);
  }

  @Override
  public void bind(Object object) {
    // Applies listener, type and showReadAll in that order, with no comparison.
    NotificationTopItem notificationTopItem = (NotificationTopItem) object;
    notificationTopItem.setListener(listener);
    notificationTopItem.setType(type);
    notificationTopItem.setShowReadAll(showReadAll);
  }

  @Override
  public void bind(Object object, EpoxyModel previouslyBoundModel) {
    NotificationTopItem item = (NotificationTopItem) object;
    // A previous model of another class cannot be diffed, so all three values are set.
    if (!(previouslyBoundModel instanceof NotificationTopItemModel)) {
      item.setListener(this.listener);
      item.setType(this.type);
      item.setShowReadAll(this.showReadAll);
      return;
    }
    NotificationTopItemModel that = (NotificationTopItemModel) previouslyBoundModel;
    // The listener is set again only when it flips between null and non-null; a different non-null
    // listener leaves the view's earlier one in place.
    if ((this.listener == null) != (that.listener == null)) {
      item.setListener(this.listener);
    }
    if (this.type != that.type) {
      item.setType(this.type);
    }
    if (this.showReadAll != that.showReadAll) {
      item.setShowReadAll(this.showReadAll);
    }
  }

  @Override
  public void unbind(Object object) {
    // Clears only the listener; type and showReadAll stay on the view.
    NotificationTopItem notificationTopItem = (NotificationTopItem) object;
    super.unbind(notificationTopItem);
    notificationTopItem.setListener(null);
  }

  @Override
  public void onVisibilityChanged(float percentVisibleHeight, float percentVisibleWidth,
      int visibleHeight, int visibleWidth, Object object) {
    NotificationTopItem notificationTopItem = (NotificationTopItem) object;
    super.onVisibilityChanged(percentVisibleHeight, percentVisibleWidth, visibleHeight, visibleWidth, notificationTopItem);
  }

  @Override
  public View buildView(ViewGroup parent) {
    View specifyView = new NotificationTopItem(parent.getContext());
    specifyView.setLayoutParams(new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    return specifyView;
  }

  @Override
  public void addTo(EpoxyController controller) {
    super.addTo(controller);
    addWithDebugValidation(controller);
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
    NotificationTopItem notificationTopItem = (NotificationTopItem) object;
    validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", position);
    notificationTopItem.bindHeader();
  }

  @Override
  public int getDefaultLayout() {
    throw new UnsupportedOperationException("Layout resources are unsupported for views created programmatically.");
  }

  @Override
  public EpoxyModel reset() {
    this.type = 0;
    this.showReadAll = false;
    this.listener = null;
    super.reset();
    return this;
  }

  @Override
  public boolean equals(Object o) {
    if (o == this)return true;
    if (!(o instanceof NotificationTopItemModel)) {
      return false;
    }
    if (!super.equals(o)) {
      return false;
    }
    NotificationTopItemModel that = (NotificationTopItemModel) o;
    if ((this.type != that.type)) {
      return false;
    }
    if ((this.showReadAll != that.showReadAll)) {
      return false;
    }
    if ((((this.listener == null) != (that.listener == null)))) {
      return false;
    }
    return true;
  }

  @Override
  public int hashCode() {
    // 28629151 == 31^5
    int result = super.hashCode() * 28629151 + this.type;
    result = 31 * result + (this.showReadAll ? 1: 0);
    result = 31 * result + (this.listener != null ? 1: 0);
    return result;
  }

  @Override
  public String toString() {
    // The listener is omitted from the text.
    return "NotificationTopItemModel_{" + "type_Int=" + type + ", " + "showReadAll_Boolean=" + showReadAll + "}" + super.toString();
  }

  public NotificationTopItemModel withId(String key) {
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
    NotificationTopItem item = (NotificationTopItem) object;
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
