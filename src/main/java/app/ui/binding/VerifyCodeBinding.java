/*
 * Binds a ConstraintLayout root to six required children, among them a SquarePinField, a
 * ProgressBar and a ConstraintLayout held as btnContinue. bind looks them up in a fixed order and
 * throws a NullPointerException naming the first id that returns null. Five of the views are
 * stored with the root in final fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.app.settings.email.view.SquarePinField;
import app.util.ViewFinder;

import com.tibok.app.R;

import androidx.viewbinding.ViewBinding;

public final class VerifyCodeBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnContinue;

  @NonNull
  public final AppCompatTextView btnResend;

  @NonNull
  public final ProgressBar continueLoadingProgress;

  @NonNull
  public final SquarePinField editEmailCode;

  @NonNull
  public final TextView verifyCodeDesc;

  public VerifyCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnContinue, @NonNull AppCompatTextView btnResend,
      @NonNull ProgressBar continueLoadingProgress, @NonNull SquarePinField editEmailCode,
      @NonNull TextView verifyCodeDesc) {
    this.rootView = rootView;
    this.btnContinue = btnContinue;
    this.btnResend = btnResend;
    this.continueLoadingProgress = continueLoadingProgress;
    this.editEmailCode = editEmailCode;
    this.verifyCodeDesc = verifyCodeDesc;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static VerifyCodeBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_continue;
      ConstraintLayout btnContinue = ViewFinder.findOptionalView(id, rootView);
      if (btnContinue == null) {
        break missingId;
      }

      id = R.id.btn_resend;
      AppCompatTextView btnResend = ViewFinder.findOptionalView(id, rootView);
      if (btnResend == null) {
        break missingId;
      }

      id = R.id.continue_loading_progress;
      ProgressBar continueLoadingProgress = ViewFinder.findOptionalView(id, rootView);
      if (continueLoadingProgress == null) {
        break missingId;
      }

      id = R.id.edit_email_code;
      SquarePinField editEmailCode = ViewFinder.findOptionalView(id, rootView);
      if (editEmailCode == null) {
        break missingId;
      }

      // The id is verify_code_des while the field is verifyCodeDesc, so searching for one name
      // will not find the other.
      id = R.id.verify_code_des;
      TextView verifyCodeDesc = ViewFinder.findOptionalView(id, rootView);
      if (verifyCodeDesc == null) {
        break missingId;
      }

      // The title is required but not stored, so a layout without verify_code_title fails to bind
      // although no field reads it. As the last lookup, it is reported only when every earlier
      // view is present.
      id = R.id.verify_code_title;
      TextView verifyCodeTitle = ViewFinder.findOptionalView(id, rootView);
      if (verifyCodeTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a ConstraintLayout.
      return new VerifyCodeBinding((ConstraintLayout) rootView, btnContinue, btnResend,
          continueLoadingProgress, editEmailCode, verifyCodeDesc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
