/*
 * Binds a mail verification screen rooted in a CoordinatorLayout that combines an email input
 * section, a toolbar and a verification code section. bind wraps each section root in its own
 * nested binding as soon as it is found. It also requires a topPanel app bar that it does not
 * keep.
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

public final class MailVerifyBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final BindEmailBinding2 inputMailRoot;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final VerifyCodeBinding verifyCodeRoot;

  public MailVerifyBinding(@NonNull CoordinatorLayout rootView,
      @NonNull BindEmailBinding2 inputMailRoot, @NonNull Toolbar toolbar,
      @NonNull VerifyCodeBinding verifyCodeRoot) {
    this.rootView = rootView;
    this.inputMailRoot = inputMailRoot;
    this.toolbar = toolbar;
    this.verifyCodeRoot = verifyCodeRoot;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MailVerifyBinding bind(@NonNull View rootView) {
    // id is updated before every lookup, so the message after the block matches the step that
    // failed.
    int id;
    missingId: {
      id = R.id.input_mail_root;
      View inputMailRoot = ViewFinder.findChildView(id, rootView);
      if (inputMailRoot == null) {
        break missingId;
      }
      // The nested bind runs before the toolbar lookup, so an exception from it propagates and the
      // remaining ids are not checked.
      BindEmailBinding2 binding_inputMailRoot = BindEmailBinding2.bind(inputMailRoot);

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // topPanel is resolved through a different R class than the other ids and is not stored.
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

      // The constructor receives the nested bindings, not the raw section views.
      return new MailVerifyBinding((CoordinatorLayout) rootView, binding_inputMailRoot, toolbar,
          binding_verifyCodeRoot);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
