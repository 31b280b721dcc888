/*
 * Holds typed references to the views of an email-entry layout, so callers can reach them without
 * doing their own lookups. The static bind method takes an already inflated root and looks up each
 * required child by id in a fixed order. It either returns a binding built from the found views or
 * throws, naming the first id it could not find. Two text views and a linear container must be
 * present but are not stored in any field. The root is cast to ConstraintLayout, so a root of any
 * other type fails with a ClassCastException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewFinder;
import com.tibok.app.R;

public final class BindEmailBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnSendCode;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final AppCompatEditText editEmail;

  @NonNull
  public final ProgressBar emailLoadingProgress;

  @NonNull
  public final TextView emailSuffix;

  @NonNull
  public final TextView sendStatus;

  /**
   * Only assigns the fields and does no lookup or checking of its own, so a caller building the
   * binding directly must supply views from the same layout.
   */
  public BindEmailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnSendCode, @NonNull ImageView clearText,
      @NonNull AppCompatEditText editEmail, @NonNull ProgressBar emailLoadingProgress,
      @NonNull TextView emailSuffix, @NonNull TextView sendStatus) {
    this.rootView = rootView;
    this.btnSendCode = btnSendCode;
    this.clearText = clearText;
    this.editEmail = editEmail;
    this.emailLoadingProgress = emailLoadingProgress;
    this.emailSuffix = emailSuffix;
    this.sendStatus = sendStatus;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Each view is checked before the next lookup, so work stops at the first missing id and the
   * later ids are never searched.
   */
  @NonNull
  public static BindEmailBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the return and lands on the error path below, with
    // id still holding the id whose lookup just came back null.
    missingId: {
      // id is set before every lookup so that the message names the view that failed; without this
      // step, a missing clear_text would be reported under the previous id, btn_send_code.
      id = R.id.bind_email_des;
      TextView bindEmailDes = ViewFinder.findView(R.id.bind_email_des, rootView);
      if (bindEmailDes == null) {
        break missingId;
      }

      id = R.id.bind_email_title;
      TextView bindEmailTitle = ViewFinder.findView(R.id.bind_email_title, rootView);
      if (bindEmailTitle == null) {
        break missingId;
      }

      id = R.id.btn_send_code;
      ConstraintLayout btnSendCode = ViewFinder.findView(R.id.btn_send_code, rootView);
      if (btnSendCode == null) {
        break missingId;
      }

      id = R.id.clear_text;
      ImageView clearText = ViewFinder.findView(R.id.clear_text, rootView);
      if (clearText == null) {
        break missingId;
      }

      id = R.id.edit_email;
      AppCompatEditText editEmail = ViewFinder.findView(R.id.edit_email, rootView);
      if (editEmail == null) {
        break missingId;
      }

      id = R.id.edit_email_container;
      LinearLayout editEmailContainer = ViewFinder.findView(R.id.edit_email_container, rootView);
      if (editEmailContainer == null) {
        break missingId;
      }

      id = R.id.email_loading_progress;
      ProgressBar emailLoadingProgress = ViewFinder.findView(R.id.email_loading_progress, rootView);
      if (emailLoadingProgress == null) {
        break missingId;
      }

      id = R.id.email_suffix;
      TextView emailSuffix = ViewFinder.findView(R.id.email_suffix, rootView);
      if (emailSuffix == null) {
        break missingId;
      }

      id = R.id.send_status;
      TextView sendStatus = ViewFinder.findView(R.id.send_status, rootView);
      if (sendStatus == null) {
        break missingId;
      }

      return new BindEmailBinding((ConstraintLayout) rootView, btnSendCode, clearText, editEmail,
          emailLoadingProgress, emailSuffix, sendStatus);
    }
    // getResourceName turns the numeric id into its package-qualified resource name, so for a
    // missing edit_email the message ends in the entry name edit_email rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
