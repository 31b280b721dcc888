/*
 * Binds fragment_login_email_verify_email to seven typed views, among them a CodeEditText and a
 * ProgressBar, under a LinearLayout root. Creation goes through bind, either directly or after
 * inflate. bind resolves the ids one by one and returns a binding only when every view was found;
 * otherwise it throws, naming the first missing one.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import app.framework.common.ui.login.email.CodeEditText;
import app.util.ViewFinder;
import com.tibok.app.R;

/** Binding for the emailed-code sign-in (layout fragment_login_email_verify_email) */
public final class LoginEmailVerifyBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvChangEmail;

  @NonNull
  public final CodeEditText editEmailCode;

  @NonNull
  public final TextView tvCodeErrorTips;

  @NonNull
  public final TextView tvSendTips;

  @NonNull
  public final TextView btnChangEmail;

  @NonNull
  public final ProgressBar loginLoadingProgress;

  /**
   * The order must match the call in bind. Four of the parameters are TextViews, so swapping, for
   * example, tvSendTips and tvCodeErrorTips still compiles but binds each field to the other's
   * view.
   */
  private LoginEmailVerifyBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView tvChangEmail, @NonNull CodeEditText editEmailCode, @NonNull TextView tvCodeErrorTips, @NonNull TextView tvSendTips, @NonNull TextView btnChangEmail, @NonNull ProgressBar loginLoadingProgress) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.tvChangEmail = tvChangEmail;
    this.editEmailCode = editEmailCode;
    this.tvCodeErrorTips = tvCodeErrorTips;
    this.tvSendTips = tvSendTips;
    this.btnChangEmail = btnChangEmail;
    this.loginLoadingProgress = loginLoadingProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginEmailVerifyBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container-derived layout parameters and leaves it
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LoginEmailVerifyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned View is the layout root itself, which bind expects.
    View root = inflater.inflate(R.layout.fragment_login_email_verify_email, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static LoginEmailVerifyBinding bind(@NonNull View rootView) {
    int id;
    // Say toolbar, tv_chang_email and edit_email_code are present but tv_code_error_tips is
    // absent. The fourth lookup then breaks out with id at R.id.tv_code_error_tips, and the last
    // three ids go unchecked.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar_ = ViewFinder.findChildView(id, rootView);
      if (toolbar_ == null) break missingId;
      id = R.id.tv_chang_email;
      TextView tvChangEmail_ = ViewFinder.findChildView(id, rootView);
      if (tvChangEmail_ == null) break missingId;
      id = R.id.edit_email_code;
      CodeEditText editEmailCode_ = ViewFinder.findChildView(id, rootView);
      if (editEmailCode_ == null) break missingId;
      id = R.id.tv_code_error_tips;
      TextView tvCodeErrorTips_ = ViewFinder.findChildView(id, rootView);
      if (tvCodeErrorTips_ == null) break missingId;
      id = R.id.tv_send_tips;
      TextView tvSendTips_ = ViewFinder.findChildView(id, rootView);
      if (tvSendTips_ == null) break missingId;
      id = R.id.btn_chang_email;
      TextView btnChangEmail_ = ViewFinder.findChildView(id, rootView);
      if (btnChangEmail_ == null) break missingId;
      id = R.id.login_loading_progress;
      ProgressBar loginLoadingProgress_ = ViewFinder.findChildView(id, rootView);
      if (loginLoadingProgress_ == null) break missingId;
      // Every lookup succeeded; the cast demands a LinearLayout root, otherwise it throws
      // ClassCastException.
      return new LoginEmailVerifyBinding((LinearLayout) rootView, toolbar_, tvChangEmail_, editEmailCode_, tvCodeErrorTips_, tvSendTips_, btnChangEmail_, loginLoadingProgress_);
    }
    // getResourceName converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
