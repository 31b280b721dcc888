/*
 * Binds a FrameLayout that holds a progress bar and a retry text, and requires both before
 * returning a binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.tibok.app.R;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class LoadingRetryBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final TextView retryText;

  public LoadingRetryBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar loadingBar,
      @NonNull TextView retryText) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.retryText = retryText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoadingRetryBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The progress bar is looked up first, so when both views are absent the message names
      // loading_bar.
      id = R.id.loading_bar;
      ProgressBar loadingBar = (ProgressBar) ViewFinder.findChildView(id, rootView);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.tv_load_retry;
      TextView retryText = (TextView) ViewFinder.findChildView(id, rootView);
      if (retryText == null) {
        break missingId;
      }

      // The cast to FrameLayout happens only after both lookups succeed.
      return new LoadingRetryBinding((FrameLayout) rootView, loadingBar, retryText);
    }
    // Reports the resource name of whichever of the two ids broke out of the block.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
