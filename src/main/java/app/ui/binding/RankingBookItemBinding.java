/*
 * Binds a ranking book row. bind() looks up six ids in order and binds the layout_total_pv view
 * through TotalPvBinding.bind(). It stores five of the results together with the root, cast to
 * ConstraintLayout. The cardView FrameLayout is required but not kept. Field names differ from the
 * ids they come from: bookCover comes from item_ranking_book_cover, bookTitle from
 * item_ranking_book_title, and categoryName from store_item_book_category_name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

public final class RankingBookItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView addOnIcon;

  @NonNull
  public final ShapeableImageView bookCover;

  @NonNull
  public final TextView bookTitle;

  @NonNull
  public final TotalPvBinding totalPv;

  @NonNull
  public final TextView categoryName;

  public RankingBookItemBinding(@NonNull ConstraintLayout rootView, @NonNull TextView addOnIcon,
      @NonNull ShapeableImageView bookCover, @NonNull TextView bookTitle,
      @NonNull TotalPvBinding totalPv, @NonNull TextView categoryName) {
    this.rootView = rootView;
    this.addOnIcon = addOnIcon;
    this.bookCover = bookCover;
    this.bookTitle = bookTitle;
    this.totalPv = totalPv;
    this.categoryName = categoryName;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * id holds the lookup in progress, so a break reports it. For example, a missing
   * item_ranking_book_title stops the method before layout_total_pv and the category view are
   * looked up.
   */
  @NonNull
  public static RankingBookItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.add_on_icon;
      TextView addOnIcon = (TextView) ViewFinder.find(R.id.add_on_icon, rootView);
      if (addOnIcon == null) {
        break missingId;
      }

      id = R.id.cardView;
      FrameLayout cardView = (FrameLayout) ViewFinder.find(R.id.cardView, rootView);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.item_ranking_book_cover;
      ShapeableImageView itemRankingBookCover = (ShapeableImageView) ViewFinder.find(R.id.item_ranking_book_cover, rootView);
      if (itemRankingBookCover == null) {
        break missingId;
      }

      id = R.id.item_ranking_book_title;
      TextView itemRankingBookTitle = (TextView) ViewFinder.find(R.id.item_ranking_book_title, rootView);
      if (itemRankingBookTitle == null) {
        break missingId;
      }

      id = R.id.layout_total_pv;
      View layoutTotalPv = ViewFinder.find(R.id.layout_total_pv, rootView);
      if (layoutTotalPv == null) {
        break missingId;
      }
      // TotalPvBinding.bind() is not wrapped in any handler, so whatever it throws passes straight
      // out of this method.
      TotalPvBinding totalPv = TotalPvBinding.bind(layoutTotalPv);

      id = R.id.store_item_book_category_name;
      TextView storeItemBookCategoryName = (TextView) ViewFinder.find(R.id.store_item_book_category_name, rootView);
      if (storeItemBookCategoryName == null) {
        break missingId;
      }

      // Constructor order is addOnIcon, cover, title, the nested binding, then category, matching
      // the field list; the root cast comes last.
      return new RankingBookItemBinding((ConstraintLayout) rootView, addOnIcon, itemRankingBookCover, itemRankingBookTitle, totalPv, storeItemBookCategoryName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
