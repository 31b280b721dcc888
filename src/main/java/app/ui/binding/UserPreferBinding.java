/*
 * Checks that a preference screen's ConstraintLayout root contains the tv_save and tv_title
 * TextViews and a FlowLayout under user_prefer_container, then wraps only the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

import elritix.io.component.widget.FlowLayout;

public final class UserPreferBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public UserPreferBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserPreferBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a wrong root type throws ClassCastException even when
    // every child is present, unlike the other bindings here, which cast later.
    ConstraintLayout root = (ConstraintLayout) rootView;
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_save;
      TextView tvSave = (TextView) ViewFinder.find(R.id.tv_save, rootView);
      if (tvSave == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) ViewFinder.find(R.id.tv_title, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.user_prefer_container;
      FlowLayout userPreferContainer = (FlowLayout) ViewFinder.find(R.id.user_prefer_container, rootView);
      if (userPreferContainer == null) {
        break missingId;
      }

      // None of the three views found is stored; the binding exposes just rootView.
      return new UserPreferBinding(root);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
