/*
 * Binds a book row in a genre list: a cover image, a name, a description and a LineLimitFlowLayout
 * on a ConstraintLayout root. bind finds the four children in order and throws a
 * NullPointerException naming the first missing ID. Otherwise all four are kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.LineLimitFlowLayout;
import app.util.ViewFinder;

import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

import androidx.viewbinding.ViewBinding;

public final class GenreItemBookBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * Set from the genre_item_book_cover view, which the constructor takes last, as
   * genreItemBookCover.
   */
  public final ShapeableImageView genreCover;

  public final TextView genreDesc;

  public final TextView genreName;

  /**
   * Bound to the view with ID search_item_book_fl, the same ID that SearchItemBookBinding uses for
   * its flow layout.
   */
  public final LineLimitFlowLayout searchFlowLayout;

  /**
   * Unlike the field order, the root is the third parameter and the cover is the last, so
   * positional calls must follow this signature.
   */
  public GenreItemBookBinding(TextView genreDesc, TextView genreName,
      ConstraintLayout rootView, LineLimitFlowLayout searchFlowLayout,
      ShapeableImageView genreItemBookCover) {
    this.rootView = rootView;
    this.genreCover = genreItemBookCover;
    this.genreDesc = genreDesc;
    this.genreName = genreName;
    this.searchFlowLayout = searchFlowLayout;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GenreItemBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.genre_item_book_cover;
      ShapeableImageView genreItemBookCover = ViewFinder.find(id, rootView);
      if (genreItemBookCover == null) {
        break missingId;
      }

      id = R.id.genre_item_book_desc;
      TextView genreDesc = ViewFinder.find(id, rootView);
      if (genreDesc == null) {
        break missingId;
      }

      id = R.id.genre_item_book_name;
      TextView genreName = ViewFinder.find(id, rootView);
      if (genreName == null) {
        break missingId;
      }

      id = R.id.search_item_book_fl;
      LineLimitFlowLayout searchFlowLayout = ViewFinder.find(id, rootView);
      if (searchFlowLayout == null) {
        break missingId;
      }

      // The arguments are passed in the constructor's order, not in lookup order; a root that is
      // not a ConstraintLayout throws ClassCastException.
      return new GenreItemBookBinding(genreDesc, genreName, (ConstraintLayout) rootView,
          searchFlowLayout, genreItemBookCover);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
