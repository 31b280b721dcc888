/*
 * Wraps an inflated layout whose root is a LinearLayout and which holds one IconTextView with id
 * action_book_unlike, exposing both as final fields once bind has found the child.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;

import app.util.ViewFinder;
import elritix.io.component.widget.IconTextView;

public final class ActionBookUnlikeBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final IconTextView unlike;

  public ActionBookUnlikeBinding(@NonNull LinearLayout rootView, @NonNull IconTextView unlike) {
    this.rootView = rootView;
    this.unlike = unlike;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBookUnlikeBinding bind(@NonNull View rootView) {
    // If the child is absent, the error names it by resource name. The root is cast to
    // LinearLayout only after the lookup succeeds, so a root of another type fails with
    // ClassCastException instead of the NullPointerException below.
    IconTextView unlike = ViewFinder.find(R.id.action_book_unlike, rootView);
    if (unlike == null) {
      String missingId = rootView.getResources().getResourceName(R.id.action_book_unlike);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new ActionBookUnlikeBinding((LinearLayout) rootView, unlike);
  }
}
