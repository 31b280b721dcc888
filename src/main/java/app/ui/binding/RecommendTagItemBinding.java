/*
 * Binds a frame root holding one tag text, with bind as the only entry point, so the caller
 * inflates the layout first.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;

import app.util.ViewFinder;

/** One tag chip of a store book row (item_recommend_tag). */
public final class RecommendTagItemBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final TextView tag;

  private RecommendTagItemBinding(@NonNull FrameLayout rootView, @NonNull TextView tag) {
    this.rootView = rootView;
    this.tag = tag;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendTagItemBinding bind(@NonNull View rootView) {
    // One lookup only, so a null result throws at once, naming this id.
    int id = R.id.tag;
    TextView tag = ViewFinder.findChildViewById(id, rootView);
    if (tag == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    // The root must be a FrameLayout or the cast throws ClassCastException.
    return new RecommendTagItemBinding((FrameLayout) rootView, tag);
  }
}
