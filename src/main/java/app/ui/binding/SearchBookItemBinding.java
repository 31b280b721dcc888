/*
 * Binds a search result row: a ConstraintLayout root with score, category, cover and name views,
 * which bind resolves by ID in that order and keeps all four.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

import app.util.ViewFinder;

public final class SearchBookItemBinding implements androidx.viewbinding.ViewBinding {
  
  public final ConstraintLayout rootView;
  
  /**
   * Cast from the looked-up view, so the layout must declare book_score as an AppCompatTextView or
   * a subclass; a plain TextView would throw ClassCastException.
   */
  public final AppCompatTextView bookScore;
  
  public final TextView bookCategory;
  
  public final ShapeableImageView bookCover;
  
  public final TextView bookName;
  
  public SearchBookItemBinding(ConstraintLayout rootView, AppCompatTextView bookScore,
      TextView bookCategory, ShapeableImageView bookCover, TextView bookName) {
    this.rootView = rootView;
    this.bookScore = bookScore;
    this.bookCategory = bookCategory;
    this.bookCover = bookCover;
    this.bookName = bookName;
  }
  
  @Override
  public View getRoot() {
    return rootView;
  }
  
  @NonNull
  public static SearchBookItemBinding bind(@NonNull View view) {
    View v = view;
    int id = R.id.book_score;
    AppCompatTextView bookScore = (AppCompatTextView) ViewFinder.findChildView(id, v);
    // Each nested check runs only if the previous view was found, so a missing score skips the
    // other three lookups.
    if (bookScore != null) {
      id = R.id.search_item_book_category;
      TextView bookCategory = (TextView) ViewFinder.findChildView(id, v);
      if (bookCategory != null) {
        id = R.id.search_item_book_cover;
        ShapeableImageView bookCover = (ShapeableImageView) ViewFinder.findChildView(id, v);
        if (bookCover != null) {
          id = R.id.search_item_book_name;
          TextView bookName = (TextView) ViewFinder.findChildView(id, v);
          if (bookName != null) {
            return new SearchBookItemBinding((ConstraintLayout)v, bookScore, bookCategory, bookCover, bookName);
          }
        }
      }
    }
    // id is the ID of the first view not found; e.g. with cover and name both absent, the message
    // names search_item_book_cover.
    String missingId = v.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
