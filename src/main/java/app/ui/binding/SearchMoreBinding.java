/*
 * Binds a search-more row whose holder exposes only the root and one TextView. bind still requires
 * two image views and two text views, found in order, and throws a NullPointerException naming the
 * first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewFinder;

import com.tibok.app.R;

import androidx.viewbinding.ViewBinding;

public final class SearchMoreBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Filled from the view with ID tv_search_more, which bind checks last.
   */
  public final TextView searchMoreText;

  public SearchMoreBinding(ConstraintLayout rootView,
      TextView searchMoreText) {
    this.rootView = rootView;
    this.searchMoreText = searchMoreText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchMoreBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if fl_search is missing, no other view is looked up.
      id = R.id.fl_search;
      AppCompatImageView flSearch = ViewFinder.find(id, rootView);
      if (flSearch == null) {
        break missingId;
      }

      id = R.id.search_by_name_right;
      AppCompatImageView searchByNameRight = ViewFinder.find(id, rootView);
      if (searchByNameRight == null) {
        break missingId;
      }

      id = R.id.search_more_about;
      TextView searchMoreAbout = ViewFinder.find(id, rootView);
      if (searchMoreAbout == null) {
        break missingId;
      }

      id = R.id.tv_search_more;
      TextView searchMoreText = ViewFinder.find(id, rootView);
      if (searchMoreText == null) {
        break missingId;
      }

      // Reached only after all four lookups returned non-null; the cast throws ClassCastException
      // for a root that is not a ConstraintLayout.
      return new SearchMoreBinding((ConstraintLayout) rootView, searchMoreText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
