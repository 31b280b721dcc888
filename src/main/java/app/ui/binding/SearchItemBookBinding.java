/*
 * Binds a search result row for a book: a cover image, name, description, score and a
 * LineLimitFlowLayout on a ConstraintLayout root. bind checks six children in a fixed order and
 * leaves the labeled block at the first null, so the NullPointerException names that ID. When all
 * are found it keeps five of them along with the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.LineLimitFlowLayout;
import app.util.ViewFinder;

import com.google.android.material.card.MaterialCardView;
import com.tibok.app.R;

import androidx.viewbinding.ViewBinding;

public final class SearchItemBookBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ImageView searchCover;

  public final TextView searchDesc;

  /**
   * Shares the search_item_book_fl ID with the flow layout in GenreItemBookBinding.
   */
  public final LineLimitFlowLayout searchFlowLayout;

  public final TextView searchName;

  public final TextView searchScore;

  public SearchItemBookBinding(ConstraintLayout rootView,
      ImageView searchCover, TextView searchDesc,
      LineLimitFlowLayout searchFlowLayout, TextView searchName,
      TextView searchScore) {
    this.rootView = rootView;
    this.searchCover = searchCover;
    this.searchDesc = searchDesc;
    this.searchFlowLayout = searchFlowLayout;
    this.searchName = searchName;
    this.searchScore = searchScore;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchItemBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.search_item_book_cover;
      ImageView searchCover = ViewFinder.find(id, rootView);
      if (searchCover == null) {
        break missingId;
      }

      // The cover's MaterialCardView container is also required. It is checked right after the
      // cover, so a missing container reports its own ID.
      id = R.id.search_item_book_cover_container;
      MaterialCardView searchItemBookCoverContainer = ViewFinder.find(id, rootView);
      if (searchItemBookCoverContainer == null) {
        break missingId;
      }

      id = R.id.search_item_book_desc;
      TextView searchDesc = ViewFinder.find(id, rootView);
      if (searchDesc == null) {
        break missingId;
      }

      id = R.id.search_item_book_fl;
      LineLimitFlowLayout searchFlowLayout = ViewFinder.find(id, rootView);
      if (searchFlowLayout == null) {
        break missingId;
      }

      id = R.id.search_item_book_name;
      TextView searchName = ViewFinder.find(id, rootView);
      if (searchName == null) {
        break missingId;
      }

      id = R.id.search_item_book_score;
      TextView searchScore = ViewFinder.find(id, rootView);
      if (searchScore == null) {
        break missingId;
      }

      return new SearchItemBookBinding((ConstraintLayout) rootView, searchCover, searchDesc,
          searchFlowLayout, searchName, searchScore);
    }
    // For a root that lacks only the score text, the five earlier checks pass and id equals
    // R.id.search_item_book_score here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
