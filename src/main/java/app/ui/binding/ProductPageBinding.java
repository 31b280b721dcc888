/*
 * Binds a product page whose root is a FrameLayout. bind checks four children in order and throws
 * a NullPointerException that carries the resource name of the first missing one. Only the
 * purchase-loading container and the StatusLayout are kept. The LoadingView and the purchase text
 * view must exist but are not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.LoadingView;

import com.tibok.app.R;

import group.deny.app.widgets.StatusLayout;
import app.util.ViewFinder;

public final class ProductPageBinding implements androidx.viewbinding.ViewBinding {
  public final FrameLayout rootView;

  public final ConstraintLayout flLoadingPurchase;

  public final StatusLayout productPageState;

  public ProductPageBinding(FrameLayout rootView,
      ConstraintLayout flLoadingPurchase,
      StatusLayout productPageState) {
    this.rootView = rootView;
    this.flLoadingPurchase = flLoadingPurchase;
    this.productPageState = productPageState;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductPageBinding bind(@NonNull View rootView) {
      // id always holds the id being looked up, so the exception message names the view that
      // stopped the binding.
      int id;
      missingId: {
          id = R.id.fl_loading_purchase;
          ConstraintLayout flLoadingPurchase = ViewFinder.findView(R.id.fl_loading_purchase, rootView);
          if (flLoadingPurchase == null) {
              break missingId;
          }

          id = R.id.lv_loading;
          // Required for binding, but the LoadingView reference is discarded after the null check.
          LoadingView lvLoading = ViewFinder.findView(R.id.lv_loading, rootView);
          if (lvLoading == null) {
              break missingId;
          }

          id = R.id.product_page_state;
          StatusLayout productPageState = ViewFinder.findView(R.id.product_page_state, rootView);
          if (productPageState == null) {
              break missingId;
          }

          id = R.id.tv_purchase;
          // Also checked only for presence; its reference is not kept.
          AppCompatTextView tvPurchase = ViewFinder.findView(R.id.tv_purchase, rootView);
          if (tvPurchase != null) {
              // Unlike the ConstraintLayout roots elsewhere, this root is cast to FrameLayout, so
              // the inflated root must be of that type.
              return new ProductPageBinding((FrameLayout) rootView, flLoadingPurchase,
                      productPageState);
          }
      }
      String missingId =
              rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
