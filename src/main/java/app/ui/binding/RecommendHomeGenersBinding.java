/*
 * Binds a frame root holding one RecyclerView, with bind as the only entry point, so the caller
 * inflates the layout first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;

import app.util.ViewFinder;

/** The home genres block (recommend_home_geners): a horizontal list of genres. */
public final class RecommendHomeGenersBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final RecyclerView list;

  private RecommendHomeGenersBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView list) {
    this.rootView = rootView;
    this.list = list;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendHomeGenersBinding bind(@NonNull View rootView) {
    // With a single child there is no labeled block; the null check throws directly with this id's
    // resource name.
    int id = R.id.list;
    RecyclerView list = ViewFinder.findChildViewById(id, rootView);
    if (list == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // Throws ClassCastException if the given root is not a FrameLayout.
    return new RecommendHomeGenersBinding((FrameLayout) rootView, list);
  }
}
