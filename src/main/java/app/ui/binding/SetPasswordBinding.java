/*
 * Binds a set-password screen under a ConstraintLayout root: a complete button, a progress bar, a
 * password field and its container, a switch image and two text views. bind checks nine ids in
 * order and throws with the resource name of the first one that is absent. pwd_des and pwd_rules
 * must be present but are dropped after the check. On success the root is cast to ConstraintLayout
 * and the seven found children are stored alongside it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewFinder;
import com.tibok.app.R;

public final class SetPasswordBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout btnComplete;

  @NonNull
  public final ProgressBar completeLoadingProgress;

  @NonNull
  public final AppCompatEditText editPwd;

  @NonNull
  public final ConstraintLayout editPwdContainer;

  @NonNull
  public final ImageView pwdSwitch;

  @NonNull
  public final TextView setPwdDes;

  @NonNull
  public final TextView setPwdTitle;

  /**
   * The parameters follow the field order; the constructor performs no lookup, so it accepts any
   * views a caller passes.
   */
  public SetPasswordBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout btnComplete, @NonNull ProgressBar completeLoadingProgress,
      @NonNull AppCompatEditText editPwd, @NonNull ConstraintLayout editPwdContainer,
      @NonNull ImageView pwdSwitch, @NonNull TextView setPwdDes, @NonNull TextView setPwdTitle) {
    this.rootView = rootView;
    this.btnComplete = btnComplete;
    this.completeLoadingProgress = completeLoadingProgress;
    this.editPwd = editPwd;
    this.editPwdContainer = editPwdContainer;
    this.pwdSwitch = pwdSwitch;
    this.setPwdDes = setPwdDes;
    this.setPwdTitle = setPwdTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SetPasswordBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.btn_complete;
      ConstraintLayout btnComplete = ViewFinder.findView(R.id.btn_complete, rootView);
      if (btnComplete == null) {
        break missingId;
      }

      id = R.id.complete_loading_progress;
      ProgressBar completeLoadingProgress = ViewFinder.findView(R.id.complete_loading_progress, rootView);
      if (completeLoadingProgress == null) {
        break missingId;
      }

      id = R.id.edit_pwd;
      AppCompatEditText editPwd = ViewFinder.findView(R.id.edit_pwd, rootView);
      if (editPwd == null) {
        break missingId;
      }

      id = R.id.edit_pwd_container;
      ConstraintLayout editPwdContainer = ViewFinder.findView(R.id.edit_pwd_container, rootView);
      if (editPwdContainer == null) {
        break missingId;
      }

      // pwd_des and pwd_rules, checked here and next, are found only to confirm the layout has
      // them; they are not stored, so a caller that needs them must look them up again.
      id = R.id.pwd_des;
      TextView pwdDes = ViewFinder.findView(R.id.pwd_des, rootView);
      if (pwdDes == null) {
        break missingId;
      }

      id = R.id.pwd_rules;
      TextView pwdRules = ViewFinder.findView(R.id.pwd_rules, rootView);
      if (pwdRules == null) {
        break missingId;
      }

      id = R.id.pwd_switch;
      ImageView pwdSwitch = ViewFinder.findView(R.id.pwd_switch, rootView);
      if (pwdSwitch == null) {
        break missingId;
      }

      // set_pwd_des is a different id from pwd_des above; both must exist, and only this one is
      // kept, as setPwdDes.
      id = R.id.set_pwd_des;
      TextView setPwdDes = ViewFinder.findView(R.id.set_pwd_des, rootView);
      if (setPwdDes == null) {
        break missingId;
      }

      id = R.id.set_pwd_title;
      TextView setPwdTitle = ViewFinder.findView(R.id.set_pwd_title, rootView);
      if (setPwdTitle == null) {
        break missingId;
      }

      return new SetPasswordBinding((ConstraintLayout) rootView, btnComplete,
          completeLoadingProgress, editPwd, editPwdContainer, pwdSwitch, setPwdDes, setPwdTitle);
    }
    // Because the nine lookups are chained, a layout missing both pwd_rules and set_pwd_title
    // reports only pwd_rules, since the first failure ends the search.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
