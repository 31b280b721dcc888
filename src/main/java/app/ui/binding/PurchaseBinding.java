/*
 * Binds a purchase screen with a FrameLayout root to three of its child views, after checking in
 * order that five required IDs all resolve. A null from any lookup skips construction and raises a
 * NullPointerException with that ID's resource name. Otherwise getRoot returns the same root that
 * was cast during binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.LoadingView;

import app.util.ViewFinder;

import com.tibok.app.R;

import group.deny.app.widgets.StatusLayout;

public final class PurchaseBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * Filled from fl_loading_purchase, so the field name and the layout ID differ.
   */
  @NonNull
  public final ConstraintLayout purchaseLayout;

  @NonNull
  public final RecyclerView productList;

  @NonNull
  public final StatusLayout pageState;

  public PurchaseBinding(@NonNull FrameLayout rootView,
      @NonNull ConstraintLayout purchaseLayout, @NonNull RecyclerView productList,
      @NonNull StatusLayout pageState) {
    this.rootView = rootView;
    this.purchaseLayout = purchaseLayout;
    this.productList = productList;
    this.pageState = pageState;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PurchaseBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.fl_loading_purchase;
      ConstraintLayout purchaseLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.fl_loading_purchase, rootView);
      if (purchaseLayout != null) {
        id = R.id.lv_loading;
        // The loading view and tv_purchase are required but not stored, so callers reach them only
        // through the root.
        LoadingView lvLoading = (LoadingView) ViewFinder.findChildViewById(R.id.lv_loading, rootView);
        if (lvLoading != null) {
          id = R.id.product_list;
          RecyclerView productList = (RecyclerView) ViewFinder.findChildViewById(R.id.product_list, rootView);
          if (productList != null) {
            id = R.id.product_page_state;
            StatusLayout pageState = (StatusLayout) ViewFinder.findChildViewById(R.id.product_page_state, rootView);
            if (pageState != null) {
              id = R.id.tv_purchase;
              AppCompatTextView tvPurchase = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_purchase, rootView);
              if (tvPurchase != null) {
                return new PurchaseBinding((FrameLayout) rootView, purchaseLayout, productList,
                    pageState);
              }
            }
          }
        }
      }
      break missingId;
    }

    // If product_list is missing, the chain stops at the third lookup and id, still
    // R.id.product_list, is turned into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
