/*
 * Binds a login screen rooted in a CoordinatorLayout by looking up ten child IDs in order, keeping
 * seven of them in fields alongside the root. bind is the only place that checks the views exist.
 * It builds the object after the last lookup succeeds, or at the first null it throws a
 * NullPointerException carrying that ID's resource name. getRoot returns the CoordinatorLayout for
 * attaching to a window or parent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

public final class LoginBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Filled from the view with ID login_des, whose name differs from the field's.
   */
  @NonNull
  public final TextView loginDesc;

  @NonNull
  public final ImageButton loginEmail;

  @NonNull
  public final ConstraintLayout loginFacebook;

  @NonNull
  public final ConstraintLayout loginGoogle;

  @NonNull
  public final TextView loginHint;

  @NonNull
  public final TextView loginHistory;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameters follow field order, and bind passes them by position; three TextViews and two
   * ConstraintLayouts share types, so reordering them here or in bind still compiles but puts
   * views in the wrong fields.
   */
  public LoginBinding(@NonNull CoordinatorLayout rootView, @NonNull TextView loginDesc,
      @NonNull ImageButton loginEmail, @NonNull ConstraintLayout loginFacebook,
      @NonNull ConstraintLayout loginGoogle, @NonNull TextView loginHint,
      @NonNull TextView loginHistory, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.loginDesc = loginDesc;
    this.loginEmail = loginEmail;
    this.loginFacebook = loginFacebook;
    this.loginGoogle = loginGoogle;
    this.loginHint = loginHint;
    this.loginHistory = loginHistory;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginBinding bind(@NonNull View rootView) {
    // Updated before every lookup so that, once the chain stops, it identifies the lookup that
    // failed.
    int id;
    missingId: {
      id = R.id.login_des;
      TextView loginDesc = (TextView) ViewFinder.findChildViewById(R.id.login_des, rootView);
      if (loginDesc != null) {
        id = R.id.login_email;
        ImageButton loginEmail = (ImageButton) ViewFinder.findChildViewById(R.id.login_email, rootView);
        if (loginEmail != null) {
          id = R.id.login_facebook;
          ConstraintLayout loginFacebook = (ConstraintLayout) ViewFinder.findChildViewById(R.id.login_facebook, rootView);
          if (loginFacebook != null) {
            id = R.id.login_facebook_icon;
            // This icon, the second icon lookup below and the logo lookup are required but not
            // kept in fields; a layout missing any of them makes bind throw.
            ImageView loginFacebookIcon = (ImageView) ViewFinder.findChildViewById(R.id.login_facebook_icon, rootView);
            if (loginFacebookIcon != null) {
              id = R.id.login_google;
              ConstraintLayout loginGoogle = (ConstraintLayout) ViewFinder.findChildViewById(R.id.login_google, rootView);
              if (loginGoogle != null) {
                id = R.id.login_google_icon;
                ImageView loginGoogleIcon = (ImageView) ViewFinder.findChildViewById(R.id.login_google_icon, rootView);
                if (loginGoogleIcon != null) {
                  id = R.id.login_hint;
                  TextView loginHint = (TextView) ViewFinder.findChildViewById(R.id.login_hint, rootView);
                  if (loginHint != null) {
                    id = R.id.login_history;
                    TextView loginHistory = (TextView) ViewFinder.findChildViewById(R.id.login_history, rootView);
                    if (loginHistory != null) {
                      id = R.id.login_logo;
                      ImageView loginLogo = (ImageView) ViewFinder.findChildViewById(R.id.login_logo, rootView);
                      if (loginLogo != null) {
                        id = R.id.toolbar;
                        Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(R.id.toolbar, rootView);
                        if (toolbar != null) {
                          // The cast to CoordinatorLayout happens only after all ten lookups
                          // succeed, so a wrong root type surfaces as ClassCastException rather
                          // than as the missing-view error.
                          return new LoginBinding((CoordinatorLayout) rootView, loginDesc,
                              loginEmail, loginFacebook, loginGoogle, loginHint, loginHistory,
                              toolbar);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }

    // For example, a layout without login_history stops the chain at the eighth lookup; id then
    // holds R.id.login_history and the message ends with its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
