/*
 * Wraps a FrameLayout root and its single required text view. bind looks up tv_load_failed under
 * the root and returns the binding, or throws with that id's resource name when the view is
 * absent. The root must be a FrameLayout or the cast fails.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ViewFinder;
import com.tibok.app.R;

public final class LoadFailedBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tvLoadFailed;

  public LoadFailedBinding(@NonNull FrameLayout rootView, @NonNull TextView tvLoadFailed) {
    this.rootView = rootView;
    this.tvLoadFailed = tvLoadFailed;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadFailedBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_load_failed;
      TextView tvLoadFailed = ViewFinder.findView(R.id.tv_load_failed, rootView);
      if (tvLoadFailed == null) {
        break missingId;
      }

      return new LoadFailedBinding((FrameLayout) rootView, tvLoadFailed);
    }
    // Only tv_load_failed can reach this point, so the message always names that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
