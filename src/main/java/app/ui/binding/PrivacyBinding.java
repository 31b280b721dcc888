/*
 * Binds a privacy consent panel made of agree and disagree actions and a description. bind
 * requires five children in order and throws a NullPointerException naming the first one missing.
 * The privacy_group container and the title text are checked but not kept. The constructor takes
 * the three text views first and the root last.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tibok.app.R;

import app.util.ViewFinder;

public final class PrivacyBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final TextView privacyAgree;

  public final TextView privacyDesc;

  public final TextView privacyDisagree;

  /**
   * Callers must keep this exact order, since all three TextView parameters share a type and a
   * swap would still compile.
   */
  public PrivacyBinding(TextView privacyAgree,
      TextView privacyDesc, TextView privacyDisagree,
      ConstraintLayout rootView) {
    this.rootView = rootView;
    this.privacyAgree = privacyAgree;
    this.privacyDesc = privacyDesc;
    this.privacyDisagree = privacyDisagree;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyBinding bind(@NonNull View rootView) {
      int id;
      // Any break skips the remaining lookups and reaches the throw with id naming the view that
      // failed.
      missingId: {
          id = R.id.privacy_agree;
          TextView privacyAgree = ViewFinder.findView(R.id.privacy_agree, rootView);
          if (privacyAgree == null) {
              break missingId;
          }

          id = R.id.privacy_desc;
          TextView privacyDesc = ViewFinder.findView(R.id.privacy_desc, rootView);
          if (privacyDesc == null) {
              break missingId;
          }

          id = R.id.privacy_disagree;
          TextView privacyDisagree = ViewFinder.findView(R.id.privacy_disagree, rootView);
          if (privacyDisagree == null) {
              break missingId;
          }

          id = R.id.privacy_group;
          // Looked up only to confirm it exists; the container is not passed to the constructor.
          ConstraintLayout privacyGroup = ViewFinder.findView(R.id.privacy_group, rootView);
          if (privacyGroup == null) {
              break missingId;
          }

          id = R.id.privacy_title;
          TextView privacyTitle = ViewFinder.findView(R.id.privacy_title, rootView);
          // A found title returns from inside the block; a null one falls out of the block to the
          // throw.
          if (privacyTitle != null) {
              // The root is passed last to match the constructor, cast to ConstraintLayout.
              return new PrivacyBinding(privacyAgree, privacyDesc, privacyDisagree,
                      (ConstraintLayout) rootView);
          }
      }
      String missingId =
              rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
