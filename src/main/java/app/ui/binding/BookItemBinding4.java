/*
 * Binds a book item layout by looking up nine child views in order. bind stops at the first
 * missing view and throws a NullPointerException that carries its resource name. Eight of those
 * views are kept in fields alongside the root, and the view-pager container is only checked for
 * presence. The store_item_book category and description views land in the fields categoryName and
 * bookDesc, and the tv_total_pv view ends up in totalPv.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.tibok.app.R;

import app.util.ViewFinder;
import elritix.io.component.widget.NestedScrollableHost;

public final class BookItemBinding4 implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatTextView bookScore;

  public final AppCompatTextView itemBookDetail;

  public final AppCompatTextView itemBookReadNow;

  public final ViewPager2 itemBookViewpager;

  public final TextView itemTitle;

  public final TextView categoryName;

  public final TextView bookDesc;

  public final AppCompatTextView totalPv;

  /**
   * Argument order matters because several parameters share a type: itemTitle, categoryName and
   * bookDesc are all TextView, so swapping them compiles but wires the wrong views.
   */
  public BookItemBinding4(ConstraintLayout rootView, AppCompatTextView bookScore,
      AppCompatTextView itemBookDetail,
      AppCompatTextView itemBookReadNow, ViewPager2 itemBookViewpager,
      TextView itemTitle, TextView categoryName,
      TextView bookDesc, AppCompatTextView totalPV) {
    this.rootView = rootView;
    this.bookScore = bookScore;
    this.itemBookDetail = itemBookDetail;
    this.itemBookReadNow = itemBookReadNow;
    this.itemBookViewpager = itemBookViewpager;
    this.itemTitle = itemTitle;
    this.categoryName = categoryName;
    this.bookDesc = bookDesc;
    // The parameter is spelled totalPV and the field totalPv; the reference is stored unchanged.
    this.totalPv = totalPV;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookItemBinding4 bind(@NonNull View rootView) {
      // id tracks the lookup in progress, so when a break jumps to the throw, the message names
      // the view that was actually absent.
      int id;
      missingId: {
          id = R.id.book_score;
          AppCompatTextView bookScore = ViewFinder.findView(R.id.book_score, rootView);
          if (bookScore == null) {
              break missingId;
          }

          id = R.id.item_book_detail;
          AppCompatTextView itemBookDetail = ViewFinder.findView(R.id.item_book_detail, rootView);
          if (itemBookDetail == null) {
              break missingId;
          }

          id = R.id.item_book_read_now;
          AppCompatTextView itemBookReadNow = ViewFinder.findView(R.id.item_book_read_now, rootView);
          if (itemBookReadNow == null) {
              break missingId;
          }

          id = R.id.item_book_viewpager;
          ViewPager2 itemBookViewpager = ViewFinder.findView(R.id.item_book_viewpager, rootView);
          if (itemBookViewpager == null) {
              break missingId;
          }

          id = R.id.item_book_viewpager_container;
          // The NestedScrollableHost container must exist for binding to succeed, but no field
          // keeps it.
          NestedScrollableHost itemBookViewpagerContainer = ViewFinder.findView(R.id.item_book_viewpager_container, rootView);
          if (itemBookViewpagerContainer == null) {
              break missingId;
          }

          id = R.id.item_title;
          TextView itemTitle = ViewFinder.findView(R.id.item_title, rootView);
          if (itemTitle == null) {
              break missingId;
          }

          id = R.id.store_item_book_category_name;
          // Stored under categoryName; the local name follows the layout id, not the field.
          TextView storeItemBookCategoryName = ViewFinder.findView(R.id.store_item_book_category_name, rootView);
          if (storeItemBookCategoryName == null) {
              break missingId;
          }

          id = R.id.store_item_book_desc;
          TextView storeItemBookDesc = ViewFinder.findView(R.id.store_item_book_desc, rootView);
          if (storeItemBookDesc == null) {
              break missingId;
          }

          id = R.id.tv_total_pv;
          AppCompatTextView tvTotalPV = ViewFinder.findView(R.id.tv_total_pv, rootView);
          // Inverted final check: a found view returns from inside the block, and a null falls
          // through to the throw after it.
          if (tvTotalPV != null) {
              // The cast assumes a ConstraintLayout root. The arguments follow the constructor's
              // order, with the category-name and description views placed in the categoryName and
              // bookDesc slots.
              return new BookItemBinding4((ConstraintLayout) rootView, bookScore, itemBookDetail,
                      itemBookReadNow, itemBookViewpager, itemTitle, storeItemBookCategoryName,
                      storeItemBookDesc, tvTotalPV);
          }
      }
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
