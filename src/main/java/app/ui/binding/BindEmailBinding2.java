/*
 * Holds typed references to the views of an email-binding form so callers can reach them without
 * repeated lookups. The static bind method builds an instance from an inflated layout by looking
 * up thirteen child views in a fixed order. The first lookup that comes back null stops the work
 * and throws a NullPointerException that carries that view's resource name. Nine children plus the
 * root are kept in final fields. The two title texts and the description text are only checked for
 * presence, and getRoot returns the root to satisfy the ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tibok.app.R;

import app.util.ViewFinder;

public final class BindEmailBinding2 implements androidx.viewbinding.ViewBinding {
  /**
   * The layout's root, returned by getRoot; bind casts it to ConstraintLayout, so the inflated
   * root must be of that type.
   */
  public final ConstraintLayout rootView;

  public final ConstraintLayout btnSendCode;

  public final ImageView clearText;

  public final ImageView clearTextTwo;

  public final AppCompatEditText editCurrentEmail;

  public final ConstraintLayout editCurrentEmailContainer;

  public final AppCompatEditText editNewEmail;

  public final ConstraintLayout editNewEmailContainer;

  public final ProgressBar emailLoadingProgress;

  public final TextView sendStatus;

  /**
   * Stores each reference as given and checks none of them. The bind path only reaches this call
   * after every lookup returned a non-null view, so a direct caller has to keep that rule itself.
   */
  public BindEmailBinding2(ConstraintLayout rootView,
      ConstraintLayout btnSendCode, ImageView clearText,
      ImageView clearTextTwo, AppCompatEditText editCurrentEmail,
      ConstraintLayout editCurrentEmailContainer,
      AppCompatEditText editNewEmail,
      ConstraintLayout editNewEmailContainer,
      ProgressBar emailLoadingProgress, TextView sendStatus) {
    this.rootView = rootView;
    this.btnSendCode = btnSendCode;
    this.clearText = clearText;
    this.clearTextTwo = clearTextTwo;
    this.editCurrentEmail = editCurrentEmail;
    this.editCurrentEmailContainer = editCurrentEmailContainer;
    this.editNewEmail = editNewEmail;
    this.editNewEmailContainer = editNewEmailContainer;
    this.emailLoadingProgress = emailLoadingProgress;
    this.sendStatus = sendStatus;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BindEmailBinding2 bind(@NonNull View rootView) {
      // id always holds the resource id of the lookup in progress, so after a break it names
      // exactly the view that was missing. For example, if clear_text is absent, id equals
      // R.id.clear_text when control reaches the throw.
      int id;
      // Each break leaves this labeled block and falls through to the throw below; only a full run
      // of successful lookups reaches the return inside it.
      missingId: {
          id = R.id.bind_email_des;
          // Looked up only to confirm the layout contains it; the reference is dropped once the
          // null check passes.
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

          id = R.id.clear_text_two;
          ImageView clearTextTwo = ViewFinder.findView(R.id.clear_text_two, rootView);
          if (clearTextTwo == null) {
              break missingId;
          }

          id = R.id.current_email_title;
          // Another view that must exist for binding to succeed but is not stored, like the
          // new-email title further down.
          TextView currentEmailTitle = ViewFinder.findView(R.id.current_email_title, rootView);
          if (currentEmailTitle == null) {
              break missingId;
          }

          id = R.id.edit_current_email;
          AppCompatEditText editCurrentEmail = ViewFinder.findView(R.id.edit_current_email, rootView);
          if (editCurrentEmail == null) {
              break missingId;
          }

          id = R.id.edit_current_email_container;
          ConstraintLayout editCurrentEmailContainer = ViewFinder.findView(R.id.edit_current_email_container, rootView);
          if (editCurrentEmailContainer == null) {
              break missingId;
          }

          id = R.id.edit_new_email;
          AppCompatEditText editNewEmail = ViewFinder.findView(R.id.edit_new_email, rootView);
          if (editNewEmail == null) {
              break missingId;
          }

          id = R.id.edit_new_email_container;
          ConstraintLayout editNewEmailContainer = ViewFinder.findView(R.id.edit_new_email_container, rootView);
          if (editNewEmailContainer == null) {
              break missingId;
          }

          id = R.id.email_loading_progress;
          ProgressBar emailLoadingProgress = ViewFinder.findView(R.id.email_loading_progress, rootView);
          if (emailLoadingProgress == null) {
              break missingId;
          }

          id = R.id.new_email_title;
          TextView newEmailTitle = ViewFinder.findView(R.id.new_email_title, rootView);
          if (newEmailTitle == null) {
              break missingId;
          }

          id = R.id.send_status;
          TextView sendStatus = ViewFinder.findView(R.id.send_status, rootView);
          // The last check is inverted: success returns from inside the block, while a null here
          // falls off the block's end into the same throw a break would reach.
          if (sendStatus != null) {
              // The cast runs only after all thirteen lookups succeeded, so a root that is not a
              // ConstraintLayout fails here with ClassCastException rather than with the
              // missing-view message.
              return new BindEmailBinding2((ConstraintLayout) rootView, btnSendCode, clearText,
                      clearTextTwo, editCurrentEmail, editCurrentEmailContainer, editNewEmail,
                      editNewEmailContainer, emailLoadingProgress, sendStatus);
          }
      }
      // Turns the numeric id into its package:type/name form, so a missing send_status is reported
      // by its full resource name rather than a bare integer.
      String missingId =
              rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
