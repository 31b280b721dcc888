/*
 * Binds a user action dialog: a CardView root with cancel and check buttons, a cover image, a
 * description and a title, all required and all kept in the binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;

import app.util.ViewFinder;

import com.tibok.app.R;

public final class UserActionDialogBinding implements androidx.viewbinding.ViewBinding {
  
  public final CardView rootView;
  
  public final TextView cancelButton;
  
  public final TextView checkButton;
  
  public final AppCompatImageView cover;
  
  public final TextView description;
  
  public final TextView title;
  
  public UserActionDialogBinding(CardView rootView, TextView cancelButton,
      TextView checkButton, AppCompatImageView cover, TextView description, TextView title) {
    this.rootView = rootView;
    this.cancelButton = cancelButton;
    this.checkButton = checkButton;
    this.cover = cover;
    this.description = description;
    this.title = title;
  }
  
  @Override
  public View getRoot() {
    return rootView;
  }
  
  @NonNull
  public static UserActionDialogBinding bind(@NonNull View view) {
    View v = view;
    // Lookups go cancel, check, cover, description, title; each runs only if every earlier one
    // succeeded.
    int id = R.id.dialog_action_cancel;
    TextView cancelButton = (TextView) ViewFinder.findChildView(id, v);
    if (cancelButton != null) {
      id = R.id.dialog_action_check;
      TextView checkButton = (TextView) ViewFinder.findChildView(id, v);
      if (checkButton != null) {
        id = R.id.user_action_cover;
        // Cover must be an AppCompatImageView; another view type under this ID throws
        // ClassCastException rather than the missing-view error.
        AppCompatImageView cover = (AppCompatImageView) ViewFinder.findChildView(id, v);
        if (cover != null) {
          id = R.id.user_action_desc;
          TextView description = (TextView) ViewFinder.findChildView(id, v);
          if (description != null) {
            id = R.id.user_action_title;
            TextView title = (TextView) ViewFinder.findChildView(id, v);
            if (title != null) {
              // The root is cast only here, so a non-CardView root fails only after all five
              // children are found.
              return new UserActionDialogBinding((CardView)v, cancelButton, checkButton, cover, description, title);
            }
          }
        }
      }
    }
    // id holds the first absent view's ID: with description and title both missing, the message
    // names user_action_desc, and title is never looked up.
    String missingId = v.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
