/*
 * Checks that a swipe-menu message row contains, in order, its delete button, content area, shadow
 * mask, description, hint icon, time stamp, title and checkbox. It throws a NullPointerException
 * naming the first id whose lookup returns null. Only the SwipeMenuLayout root is stored, in
 * rootView, and getRoot returns it. The constructor receives the found children as well but
 * assigns just the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.SwipeMenuLayout;
import app.util.ViewFinder;

import com.tibok.app.R;

public final class SwipeMessageItemBinding implements ViewBinding {
  /**
   * Holds the row root, the only view this binding keeps.
   */
  @NonNull
  public final SwipeMenuLayout rootView;

  /**
   * Parameters follow the order bind passes them; the last one is the same root, cast again.
   */
  public SwipeMessageItemBinding(@NonNull SwipeMenuLayout rootView, @NonNull FrameLayout btnDelete,
      @NonNull FrameLayout flShadowMask, @NonNull TextView itemMessageDesc,
      @NonNull AppCompatImageView itemMessageHint, @NonNull TextView itemMessageTimeStamp,
      @NonNull TextView itemMessageTitle, @NonNull AppCompatCheckBox itemNotificationCheckbox,
      @NonNull SwipeMenuLayout root) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SwipeMessageItemBinding bind(@NonNull View rootView) {
    // Set before each of the eight lookups so the message after a break names the failing one. For
    // example, a row lacking cl_content reports that id after btn_delete was found.
    int id;
    missingId: {
      id = R.id.btn_delete;
      FrameLayout btnDelete = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.cl_content;
      ConstraintLayout clContent = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
      if (clContent == null) {
        break missingId;
      }

      id = R.id.fl_shadow_mask;
      FrameLayout flShadowMask = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
      if (flShadowMask == null) {
        break missingId;
      }

      id = R.id.item_message_desc;
      TextView itemMessageDesc = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemMessageDesc == null) {
        break missingId;
      }

      id = R.id.item_message_hint;
      AppCompatImageView itemMessageHint = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
      if (itemMessageHint == null) {
        break missingId;
      }

      id = R.id.item_message_time_stamp;
      TextView itemMessageTimeStamp = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemMessageTimeStamp == null) {
        break missingId;
      }

      id = R.id.item_message_title;
      TextView itemMessageTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
      if (itemMessageTitle == null) {
        break missingId;
      }

      id = R.id.item_notification_checkbox;
      // The checkbox must be an AppCompatCheckBox; another widget type there makes this cast throw
      // ClassCastException.
      AppCompatCheckBox itemNotificationCheckbox =
          (AppCompatCheckBox) ViewFinder.findChildViewById(id, rootView);
      if (itemNotificationCheckbox == null) {
        break missingId;
      }

      // The same root is cast here and again in the constructor call; either cast throws
      // ClassCastException if the root is not a SwipeMenuLayout.
      SwipeMenuLayout root = (SwipeMenuLayout) rootView;

      return new SwipeMessageItemBinding((SwipeMenuLayout) rootView, btnDelete, flShadowMask,
          itemMessageDesc, itemMessageHint, itemMessageTimeStamp, itemMessageTitle,
          itemNotificationCheckbox, root);
    }
    // id is always assigned here because every break follows an assignment.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
