/*
 * Binds the login screen layout, whose root is a CoordinatorLayout. It collects the email and
 * password fields with their containers, the login and forgot-password controls, the clear and
 * password-switch icons, the progress bar and the toolbar. bind looks up twelve ids in sequence
 * and sets id before each lookup. A null result breaks out of the labelled block, and the thrown
 * exception names the first missing view. Two of the lookups only confirm that a view is present;
 * neither result is passed to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.google.android.material.appbar.AppBarLayout;
import com.tibok.app.R;

@SuppressWarnings("all")
public final class LoginBinding2 implements ViewBinding {

  /**
   * The CoordinatorLayout passed to bind as rootView; the other fields are views found beneath it.
   */
  @NonNull
  public final CoordinatorLayout root;

  @NonNull
  public final TextView forgotPwd;

  @NonNull
  public final ConstraintLayout loginButton;

  @NonNull
  public final ImageView clearText;

  @NonNull
  public final AppCompatEditText emailInput;

  @NonNull
  public final ConstraintLayout emailContainer;

  @NonNull
  public final AppCompatEditText pwdInput;

  @NonNull
  public final ConstraintLayout pwdContainer;

  @NonNull
  public final ProgressBar loadingProgress;

  @NonNull
  public final ImageView pwdSwitch;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Assigns each argument to its field with no checks; bind is the route that verifies every view
   * beforehand.
   */
  public LoginBinding2(@NonNull CoordinatorLayout root, @NonNull TextView forgotPwd,
      @NonNull ConstraintLayout loginButton, @NonNull ImageView clearText,
      @NonNull AppCompatEditText emailInput, @NonNull ConstraintLayout emailContainer,
      @NonNull AppCompatEditText pwdInput, @NonNull ConstraintLayout pwdContainer,
      @NonNull ProgressBar loadingProgress, @NonNull ImageView pwdSwitch,
      @NonNull Toolbar toolbar) {
    this.root = root;
    this.forgotPwd = forgotPwd;
    this.loginButton = loginButton;
    this.clearText = clearText;
    this.emailInput = emailInput;
    this.emailContainer = emailContainer;
    this.pwdInput = pwdInput;
    this.pwdContainer = pwdContainer;
    this.loadingProgress = loadingProgress;
    this.pwdSwitch = pwdSwitch;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static LoginBinding2 bind(@NonNull View rootView) {
    // Id of the lookup currently running; it is left pointing at the failing id when control
    // breaks out.
    int id;
    missingId: {
      id = R.id.btn_forgot_pwd;
      TextView forgotPwd = ViewFinder.find(R.id.btn_forgot_pwd, rootView);
      if (forgotPwd == null) {
        break missingId;
      }

      id = R.id.btn_login;
      ConstraintLayout loginButton = ViewFinder.find(R.id.btn_login, rootView);
      if (loginButton == null) {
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

      id = R.id.edit_pwd;
      AppCompatEditText pwdInput = ViewFinder.find(R.id.edit_pwd, rootView);
      if (pwdInput == null) {
        break missingId;
      }

      id = R.id.edit_pwd_container;
      ConstraintLayout editPwdContainer = ViewFinder.find(R.id.edit_pwd_container, rootView);
      if (editPwdContainer == null) {
        break missingId;
      }

      id = R.id.login_loading_progress;
      ProgressBar loadingProgress = ViewFinder.find(R.id.login_loading_progress, rootView);
      if (loadingProgress == null) {
        break missingId;
      }

      // The title must be present for binding to succeed, but it is not stored.
      id = R.id.login_title;
      TextView loginTitle = ViewFinder.find(R.id.login_title, rootView);
      if (loginTitle == null) {
        break missingId;
      }

      id = R.id.pwd_switch;
      ImageView pwdSwitch = ViewFinder.find(R.id.pwd_switch, rootView);
      if (pwdSwitch == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.find(R.id.toolbar, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // This id comes from another package's R class rather than the app's own, yet it is still
      // looked up under rootView. The result is only checked for presence, not stored.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout appBar = ViewFinder.find(com.appsflyer.R.id.topPanel, rootView);
      if (appBar == null) {
        break missingId;
      }

      // Casting rootView to CoordinatorLayout throws ClassCastException if the layout root is some
      // other type.
      return new LoginBinding2((CoordinatorLayout) rootView, forgotPwd, loginButton, clearText,
          emailInput, editEmailContainer, pwdInput, editPwdContainer, loadingProgress, pwdSwitch,
          toolbar);
    }
    // Example: if pwd_switch is missing, every earlier lookup succeeded, id holds R.id.pwd_switch,
    // and the exception message carries that resource's package:id/name string.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
