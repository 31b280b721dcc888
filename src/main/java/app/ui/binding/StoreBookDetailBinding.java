/*
 * Checks that a ConstraintLayout root holds the parts of a book detail item: a guideline, a cover
 * image, and text views for the category, description, two labels, name and word count. bind looks
 * up eight ids in order and throws with the resource name of the first missing one. On success it
 * keeps none of the found children and returns a binding that exposes only the root. Callers must
 * therefore find each child again themselves, though bind still confirms that all eight exist.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.util.ViewFinder;
import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

public final class StoreBookDetailBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public StoreBookDetailBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreBookDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The guideline is required like the views; a layout without this id fails here before any
      // text view is searched.
      id = R.id._book_item_4_guideline;
      Guideline bookItem4Guide1 = ViewFinder.findView(R.id._book_item_4_guideline, rootView);
      if (bookItem4Guide1 == null) {
        break missingId;
      }

      id = R.id.store_item_book_category_name;
      AppCompatTextView storeItemBookCategoryName = ViewFinder.findView(R.id.store_item_book_category_name, rootView);
      if (storeItemBookCategoryName == null) {
        break missingId;
      }

      id = R.id.store_item_book_cover;
      ShapeableImageView storeItemBookCover = ViewFinder.findView(R.id.store_item_book_cover, rootView);
      if (storeItemBookCover == null) {
        break missingId;
      }

      id = R.id.store_item_book_desc;
      AppCompatTextView storeItemBookDesc = ViewFinder.findView(R.id.store_item_book_desc, rootView);
      if (storeItemBookDesc == null) {
        break missingId;
      }

      id = R.id.store_item_book_label_one;
      AppCompatTextView storeItemBookLabelOne = ViewFinder.findView(R.id.store_item_book_label_one, rootView);
      if (storeItemBookLabelOne == null) {
        break missingId;
      }

      id = R.id.store_item_book_label_two;
      AppCompatTextView storeItemBookLabelTwo = ViewFinder.findView(R.id.store_item_book_label_two, rootView);
      if (storeItemBookLabelTwo == null) {
        break missingId;
      }

      id = R.id.store_item_book_name;
      AppCompatTextView storeItemBookName = ViewFinder.findView(R.id.store_item_book_name, rootView);
      if (storeItemBookName == null) {
        break missingId;
      }

      id = R.id.store_item_book_words;
      AppCompatTextView storeItemBookWords = ViewFinder.findView(R.id.store_item_book_words, rootView);
      if (storeItemBookWords == null) {
        break missingId;
      }

      // Every local found above is discarded here; only the root, cast to ConstraintLayout, is
      // passed on, and that cast fails for any other root type.
      return new StoreBookDetailBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so the message names the id that was set just before the
    // failed lookup.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
