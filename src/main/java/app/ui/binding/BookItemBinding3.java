/*
 * Wraps an already inflated book item layout. bind looks up each required child by id under the
 * given root, in a fixed order, and throws a NullPointerException naming the first id whose lookup
 * returns null, so only one missing id is reported per call. On success, the root is cast to
 * ConstraintLayout and returned by getRoot, the found views go into final fields, and the
 * layout_total_pv child is wrapped in its own TotalPvBinding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.util.ViewFinder;

import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

import androidx.viewbinding.ViewBinding;

public final class BookItemBinding3 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView bookScore;

  @NonNull
  public final TextView bookTag;

  /**
   * Nested binding made by TotalPvBinding.bind from the layout_total_pv child view, not from this
   * root.
   */
  @NonNull
  public final TotalPvBinding totalPv;

  @NonNull
  public final TextView storeItemBookCategoryName;

  @NonNull
  public final ShapeableImageView storeItemBookCover;

  @NonNull
  public final TextView storeItemBookDesc;

  @NonNull
  public final TextView storeItemBookName;

  public BookItemBinding3(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView bookScore, @NonNull TextView bookTag,
      @NonNull TotalPvBinding totalPv, @NonNull TextView storeItemBookCategoryName,
      @NonNull ShapeableImageView storeItemBookCover, @NonNull TextView storeItemBookDesc,
      @NonNull TextView storeItemBookName) {
    this.rootView = rootView;
    this.bookScore = bookScore;
    this.bookTag = bookTag;
    this.totalPv = totalPv;
    this.storeItemBookCategoryName = storeItemBookCategoryName;
    this.storeItemBookCover = storeItemBookCover;
    this.storeItemBookDesc = storeItemBookDesc;
    this.storeItemBookName = storeItemBookName;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookItemBinding3 bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress; each break leaves it on the id that came back null,
    // which the code after the labeled block turns into the error message.
    int id;
    missingId: {
      // The guideline is only checked for presence: binding fails without it, yet no field keeps
      // it.
      id = R.id._book_item_2_guideline;
      Guideline bookItem2Guideline = ViewFinder.findOptionalView(id, rootView);
      if (bookItem2Guideline == null) {
        break missingId;
      }

      id = R.id.book_score;
      AppCompatTextView bookScore = ViewFinder.findOptionalView(id, rootView);
      if (bookScore == null) {
        break missingId;
      }

      id = R.id.book_tag;
      TextView bookTag = ViewFinder.findOptionalView(id, rootView);
      if (bookTag == null) {
        break missingId;
      }

      id = R.id.layout_total_pv;
      View layoutTotalPv = ViewFinder.findOptionalView(id, rootView);
      if (layoutTotalPv == null) {
        break missingId;
      }
      // Runs only after the null check above, so TotalPvBinding.bind always receives a non-null
      // view; anything it throws passes straight out of this method.
      TotalPvBinding totalPv = TotalPvBinding.bind(layoutTotalPv);

      id = R.id.store_item_book_category_name;
      TextView storeItemBookCategoryName = ViewFinder.findOptionalView(id, rootView);
      if (storeItemBookCategoryName == null) {
        break missingId;
      }

      id = R.id.store_item_book_cover;
      ShapeableImageView storeItemBookCover = ViewFinder.findOptionalView(id, rootView);
      if (storeItemBookCover == null) {
        break missingId;
      }

      id = R.id.store_item_book_desc;
      TextView storeItemBookDesc = ViewFinder.findOptionalView(id, rootView);
      if (storeItemBookDesc == null) {
        break missingId;
      }

      id = R.id.store_item_book_name;
      TextView storeItemBookName = ViewFinder.findOptionalView(id, rootView);
      if (storeItemBookName == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even when every
      // child was found.
      return new BookItemBinding3((ConstraintLayout) rootView, bookScore, bookTag, totalPv,
          storeItemBookCategoryName, storeItemBookCover, storeItemBookDesc, storeItemBookName);
    }
    // Reached only through a break; for example, a missing book_tag leaves id at R.id.book_tag,
    // and the message ends with its resource name in the package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
