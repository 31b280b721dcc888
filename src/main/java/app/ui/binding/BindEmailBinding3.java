/*
 * Wraps an inflated email-binding layout by checking that each required child view exists under a
 * given root and exposing the found views as final fields. The static bind method looks up eight
 * ids in a fixed order. It records each id before its lookup, so the first absent view can be
 * named in the thrown exception. Only when every lookup succeeds does it call the constructor.
 * getRoot returns the root container to callers that attach the layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

@SuppressWarnings("all")
public final class BindEmailBinding3 implements ViewBinding {

  /**
   * The view passed to bind, cast to ConstraintLayout; it is the layout's top element, not a
   * looked-up child.
   */
  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView emailDesc;

  @NonNull
  public final ConstraintLayout sendCodeButton;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final AppCompatEditText emailInput;

  @NonNull
  public final ConstraintLayout emailContainer;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final TextView sendStatus;

  /**
   * Stores the views as given without lookup or validation; bind is the path that checks each view
   * exists first.
   */
  public BindEmailBinding3(@NonNull ConstraintLayout root, @NonNull TextView emailDesc,
      @NonNull ConstraintLayout sendCodeButton, @NonNull ImageView clearText,
      @NonNull AppCompatEditText emailInput, @NonNull ConstraintLayout emailContainer,
      @NonNull ProgressBar loadingProgress, @NonNull TextView sendStatus) {
    this.root = root;
    this.emailDesc = emailDesc;
    this.sendCodeButton = sendCodeButton;
    this.clearText = clearText;
    this.emailInput = emailInput;
    this.emailContainer = emailContainer;
    this.loadingProgress = loadingProgress;
    this.sendStatus = sendStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static BindEmailBinding3 bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; after a break out of the labelled block it names the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.bind_email_des;
      TextView emailDesc = ViewFinder.find(R.id.bind_email_des, rootView);
      if (emailDesc == null) {
        break missingId;
      }

      // The title view must exist for binding to succeed, but it is neither kept in a field nor
      // passed to the constructor.
      id = R.id.bind_email_title;
      TextView bindEmailTitle = ViewFinder.find(R.id.bind_email_title, rootView);
      if (bindEmailTitle == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      ConstraintLayout sendCodeButton = ViewFinder.find(R.id.btn_send_code, rootView);
      if (sendCodeButton == null) {
        break missingId;
      }

      id = R.id.clear_text;
      ImageView clearText = ViewFinder.find(R.id.clear_text, rootView);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.edit_email;
      AppCompatEditText emailInput = ViewFinder.find(R.id.edit_email, rootView);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.edit_email_container;
      ConstraintLayout editEmailContainer = ViewFinder.find(R.id.edit_email_container, rootView);
      if (editEmailContainer == null) {
        break missingId;
      }

      id = R.id.email_loading_progress;
      ProgressBar loadingProgress = ViewFinder.find(R.id.email_loading_progress, rootView);
      if (loadingProgress == null) {
        break missingId;
      }

      id = R.id.send_status;
      TextView sendStatus = ViewFinder.find(R.id.send_status, rootView);
      if (sendStatus == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ConstraintLayout.
      return new BindEmailBinding3((ConstraintLayout) rootView, emailDesc, sendCodeButton,
          clearText, emailInput, editEmailContainer, loadingProgress, sendStatus);
    }
    // Example: if edit_email is absent, id was last set to R.id.edit_email, so getResourceName
    // yields its full package:id/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
