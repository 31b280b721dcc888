/*
 * Binds a layout whose only required child is an AreaClickView: bind finds it by ID and wraps it
 * with the ConstraintLayout root, or throws a NullPointerException naming user_action_cover if the
 * lookup returns null.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewFinder;

import com.tibok.app.R;

import group.deny.app.widgets.AreaClickView;

import androidx.viewbinding.ViewBinding;

public final class UserActionCoverBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final AreaClickView userActionCover;

  public UserActionCoverBinding(ConstraintLayout rootView,
      AreaClickView userActionCover) {
    this.rootView = rootView;
    this.userActionCover = userActionCover;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserActionCoverBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.user_action_cover;
      AreaClickView userActionCover = ViewFinder.find(id, rootView);
      if (userActionCover == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout throws ClassCastException here instead of the
      // NullPointerException.
      return new UserActionCoverBinding((ConstraintLayout) rootView, userActionCover);
    }
    // Reached only when the single lookup failed, so id is always R.id.user_action_cover.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
