/*
 * Holds typed references to the views of an account-security screen whose root is a
 * CoordinatorLayout. The only factory is bind, which looks up each required child by id in a fixed
 * order and wraps three of them in their own nested bindings. It stops at the first lookup that
 * returns null and throws a NullPointerException naming that id, so a partly filled object is
 * never returned. getRoot hands the root back for the caller to attach.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.tibok.app.R;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class AccountSecurityBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final BindEmailBinding3 inputMailRoot;

  @NonNull
  public final SetPasswordBinding setPwdRoot;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VerifyCodeBinding verifyCodeRoot;

  public AccountSecurityBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BindEmailBinding3 inputMailRoot, @NonNull SetPasswordBinding setPwdRoot,
      @NonNull Toolbar toolbar, @NonNull VerifyCodeBinding verifyCodeRoot) {
    this.rootView = rootView;
    this.inputMailRoot = inputMailRoot;
    this.setPwdRoot = setPwdRoot;
    this.toolbar = toolbar;
    this.verifyCodeRoot = verifyCodeRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountSecurityBinding bind(@NonNull View rootView) {
    // id always holds the lookup in progress, so after any break it names the view that was
    // missing.
    int id;
    missingId: {
      id = R.id.input_mail_root;
      View inputMailRoot = ViewFinder.findChildView(id, rootView);
      if (inputMailRoot == null) {
        break missingId;
      }
      // The child under input_mail_root goes straight into its nested binding, so an exception
      // from that bind propagates before the later ids are checked.
      BindEmailBinding3 binding_inputMailRoot = BindEmailBinding3.bind(inputMailRoot);

      id = R.id.set_pwd_root;
      View setPwdRoot = ViewFinder.findChildView(id, rootView);
      if (setPwdRoot == null) {
        break missingId;
      }
      SetPasswordBinding binding_setPwdRoot = SetPasswordBinding.bind(setPwdRoot);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The app bar must be present but is not kept, so a missing topPanel still fails the whole
      // bind.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewFinder.findChildView(id, rootView);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.verify_code_root;
      View verifyCodeRoot = ViewFinder.findChildView(id, rootView);
      if (verifyCodeRoot == null) {
        break missingId;
      }
      VerifyCodeBinding binding_verifyCodeRoot = VerifyCodeBinding.bind(verifyCodeRoot);

      // The cast throws ClassCastException if the root is not a CoordinatorLayout, and it only
      // runs after every lookup has succeeded.
      return new AccountSecurityBinding((CoordinatorLayout) rootView, binding_inputMailRoot,
          binding_setPwdRoot, toolbar, binding_verifyCodeRoot);
    }
    // Example: if set_pwd_root is absent, id still equals R.id.set_pwd_root here, and the message
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
