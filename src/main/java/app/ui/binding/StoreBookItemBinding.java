/*
 * Binds a ConstraintLayout book item with a tag text, a cover image, name and category texts, and
 * a nested layout bound through TotalPvBinding. bind looks up the children in a fixed order and
 * throws with the resource name of the first missing id. For the nested layout, it first checks
 * that the container view exists, then hands that view to TotalPvBinding.bind to build the inner
 * binding. All found children are stored along with the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewFinder;
import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

public final class StoreBookItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bookTag;

  /**
   * Holds the inner binding rather than a view, so the nested layout's own children are reached
   * through this field.
   */
  @NonNull
  public final TotalPvBinding layoutTotalPv;

  @NonNull
  public final TextView storeItemBookCategoryName;

  @NonNull
  public final ShapeableImageView storeItemBookCover;

  @NonNull
  public final TextView storeItemBookName;

  public StoreBookItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView bookTag,
      @NonNull TotalPvBinding layoutTotalPv, @NonNull TextView storeItemBookCategoryName,
      @NonNull ShapeableImageView storeItemBookCover, @NonNull TextView storeItemBookName) {
    this.rootView = rootView;
    this.bookTag = bookTag;
    this.layoutTotalPv = layoutTotalPv;
    this.storeItemBookCategoryName = storeItemBookCategoryName;
    this.storeItemBookCover = storeItemBookCover;
    this.storeItemBookName = storeItemBookName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreBookItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_tag;
      TextView bookTag = ViewFinder.findView(R.id.book_tag, rootView);
      if (bookTag == null) {
        break missingId;
      }

      id = R.id.layout_total_pv;
      // Typed as a plain View, since it is only handed on to TotalPvBinding.bind.
      View layoutTotalPv = ViewFinder.findView(R.id.layout_total_pv, rootView);
      if (layoutTotalPv == null) {
        break missingId;
      }
      // The nested bind runs before the remaining lookups; if it throws, that exception escapes
      // directly and this method's own error path is never reached.
      TotalPvBinding binding_layoutTotalPv = TotalPvBinding.bind(layoutTotalPv);

      id = R.id.store_item_book_category_name;
      TextView storeItemBookCategoryName = ViewFinder.findView(R.id.store_item_book_category_name, rootView);
      if (storeItemBookCategoryName == null) {
        break missingId;
      }

      id = R.id.store_item_book_cover;
      ShapeableImageView storeItemBookCover = ViewFinder.findView(R.id.store_item_book_cover, rootView);
      if (storeItemBookCover == null) {
        break missingId;
      }

      id = R.id.store_item_book_name;
      TextView storeItemBookName = ViewFinder.findView(R.id.store_item_book_name, rootView);
      if (storeItemBookName == null) {
        break missingId;
      }

      return new StoreBookItemBinding((ConstraintLayout) rootView, bookTag, binding_layoutTotalPv,
          storeItemBookCategoryName, storeItemBookCover, storeItemBookName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // id here can only be one of this layout's five outer ids; a failure inside the nested layout
    // would surface from TotalPvBinding.bind instead.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
