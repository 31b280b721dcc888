/*
 * Holds typed references to an account-verification layout: a CoordinatorLayout root, a toolbar,
 * and three nested sections for email entry, password setting and code verification. A caller
 * passes an inflated root to bind. bind looks up each required child by id, wraps the three
 * section roots with their own binding classes, and returns an instance. getRoot hands that root
 * back for attaching to a parent or window. If any required child is absent, binding stops with an
 * exception that names the first id not found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.tibok.app.R;

import app.util.ViewFinder;

public final class AccountVerifyScreen implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final BindEmailBinding inputMail;

    @NonNull
    public final SetPasswordBinding setPassword;

    @NonNull
    public final Toolbar toolbar;

    @NonNull
    public final VerifyCodeBinding verifyCode;

    public AccountVerifyScreen(@NonNull CoordinatorLayout rootView,
            @NonNull BindEmailBinding inputMail, @NonNull SetPasswordBinding setPassword,
            @NonNull Toolbar toolbar, @NonNull VerifyCodeBinding verifyCode) {
        this.rootView = rootView;
        this.inputMail = inputMail;
        this.setPassword = setPassword;
        this.toolbar = toolbar;
        this.verifyCode = verifyCode;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static AccountVerifyScreen bind(@NonNull View rootView) {
        int id;
        // The labelled block ends in a return, so code after it runs only after a break. At that
        // point id still holds the id whose lookup just failed. For example, a missing
        // set_pwd_root is reported by that name, not the toolbar's.
        missingId: {
            id = R.id.input_mail_root;
            View inputMailRoot = ViewFinder.findChildViewById(id, rootView);
            if (inputMailRoot == null) {
                break missingId;
            }
            // Each section is bound as soon as its root is found, so a failure inside
            // BindEmailBinding.bind surfaces before the later lookups run.
            BindEmailBinding inputMail = BindEmailBinding.bind(inputMailRoot);

            id = R.id.set_pwd_root;
            View setPwdRoot = ViewFinder.findChildViewById(id, rootView);
            if (setPwdRoot == null) {
                break missingId;
            }
            SetPasswordBinding setPassword = SetPasswordBinding.bind(setPwdRoot);

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
            if (toolbar == null) {
                break missingId;
            }

            // This id comes from another package's R class, not the app's own. The view must be
            // present for binding to succeed, but it is not stored on the instance.
            id = com.appsflyer.R.id.topPanel;
            AppBarLayout topPanel = (AppBarLayout) ViewFinder.findChildViewById(id, rootView);
            if (topPanel == null) {
                break missingId;
            }

            id = R.id.verify_code_root;
            View verifyCodeRoot = ViewFinder.findChildViewById(id, rootView);
            if (verifyCodeRoot == null) {
                break missingId;
            }
            VerifyCodeBinding verifyCode = VerifyCodeBinding.bind(verifyCodeRoot);

            // The root cast throws ClassCastException if the layout root is not a
            // CoordinatorLayout.
            return new AccountVerifyScreen((CoordinatorLayout) rootView, inputMail, setPassword,
                    toolbar, verifyCode);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
