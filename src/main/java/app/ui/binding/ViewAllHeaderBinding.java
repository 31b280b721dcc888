/*
 * Binds a view-all header layout and keeps only its ConstraintLayout root as a field. bind still
 * requires an arrow image and a text view beneath the root and throws with the missing id's name
 * if either is absent. Neither view is stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

@SuppressWarnings("all")
public final class ViewAllHeaderBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  public ViewAllHeaderBinding(@NonNull ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewAllHeaderBinding bind(@NonNull View rootView) {
    // Id under lookup, used to name whichever of the two required views was not found.
    int id;
    missingId: {
      id = R.id.iv_arrow;
      AppCompatImageView ivArrow = ViewFinder.find(R.id.iv_arrow, rootView);
      if (ivArrow == null) {
        break missingId;
      }

      id = R.id.tv_view_all;
      AppCompatTextView tvViewAll = ViewFinder.find(R.id.tv_view_all, rootView);
      if (tvViewAll == null) {
        break missingId;
      }

      // Both child views are discarded here, so callers can reach them only through the root.
      return new ViewAllHeaderBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
