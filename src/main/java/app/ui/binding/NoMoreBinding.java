/*
 * Wraps a FrameLayout root that holds one required text view, tv_no_more. bind finds that view
 * under the root and returns the binding, or throws with the id's resource name if it is missing.
 * A root that is not a FrameLayout fails at the cast.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ViewFinder;
import com.tibok.app.R;

public final class NoMoreBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvNoMore;

  /**
   * Stores the two views as given, without checking that tvNoMore lies inside rootView.
   */
  public NoMoreBinding(@NonNull FrameLayout rootView, @NonNull TextView tvNoMore) {
    this.rootView = rootView;
    this.tvNoMore = tvNoMore;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static NoMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_no_more;
      TextView tvNoMore = ViewFinder.findView(R.id.tv_no_more, rootView);
      if (tvNoMore == null) {
        break missingId;
      }

      return new NoMoreBinding((FrameLayout) rootView, tvNoMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
