/*
 * Binds the product list screen: a CoordinatorLayout holding an Epoxy list, a status layout, a
 * toolbar and an app bar. bind checks them in that order and throws a NullPointerException naming
 * the first id whose lookup returns null. The app bar is required but not stored; the other three
 * are kept with the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.tibok.app.R;

import group.deny.app.widgets.StatusLayout;

public final class ProductListBinding2 implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * List view bound from R.id.product_list, the first id checked.
   */
  @NonNull
  public final EpoxyRecyclerView productList;

  /**
   * Status container bound from R.id.product_page_state, the second id checked.
   */
  @NonNull
  public final StatusLayout pageState;

  @NonNull
  public final Toolbar toolbar;

  public ProductListBinding2(@NonNull CoordinatorLayout rootView,
      @NonNull EpoxyRecyclerView productList, @NonNull StatusLayout pageState,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.productList = productList;
    this.pageState = pageState;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.product_list;
      EpoxyRecyclerView productList = (EpoxyRecyclerView) ViewFinder.findChildViewById(id, rootView);
      if (productList == null) {
        break missingId;
      }

      id = R.id.product_page_state;
      StatusLayout pageState = (StatusLayout) ViewFinder.findChildViewById(id, rootView);
      if (pageState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // This id comes from another package's R class, so the layout's app bar must use that same
      // id for the lookup to succeed.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewFinder.findChildViewById(id, rootView);
      if (topPanel == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if the layout root is not a CoordinatorLayout.
      return new ProductListBinding2((CoordinatorLayout) rootView, productList, pageState, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
