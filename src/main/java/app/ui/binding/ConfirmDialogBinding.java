/*
 * Holds the views of a confirm dialog whose root is a ConstraintLayout; bind checks each required
 * child by ID in a fixed order and stops at the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewFinder;

import com.tibok.app.R;

public final class ConfirmDialogBinding implements androidx.viewbinding.ViewBinding {
  
  public final ConstraintLayout rootView;
  
  public final TextView btnCancel;
  
  public final TextView btnConfirm;
  
  public final TextView description;
  
  public ConfirmDialogBinding(ConstraintLayout rootView, TextView btnCancel, TextView btnConfirm, TextView description) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.description = description;
  }
  
  @Override
  public View getRoot() {
    return rootView;
  }
  
  @NonNull
  public static ConfirmDialogBinding bind(@NonNull View view) {
    View v = view;
    int id = R.id.btn_cancel;
    TextView btnCancel = (TextView) ViewFinder.findChildView(id, v);
    if (btnCancel != null) {
      id = R.id.btn_confirm;
      TextView btnConfirm = (TextView) ViewFinder.findChildView(id, v);
      if (btnConfirm != null) {
        id = R.id.des;
        TextView description = (TextView) ViewFinder.findChildView(id, v);
        if (description != null) {
          // A title view must exist for bind to succeed, yet it is not kept in the binding.
          id = com.appsflyer.R.id.title;
          TextView title = (TextView) ViewFinder.findChildView(id, v);
          if (title != null) {
            return new ConfirmDialogBinding((ConstraintLayout)v, btnCancel, btnConfirm, description);
          }
        }
      }
    }
    // id still holds the last ID tried, so the message names the first missing view; e.g. with
    // btn_confirm absent, id is R.id.btn_confirm and the later IDs are never checked.
    String missingId = v.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
