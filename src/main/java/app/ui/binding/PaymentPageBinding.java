/*
 * Binds a payment page: a CoordinatorLayout root with an app bar, a toolbar, a
 * ScrollChildSwipeRefreshLayout, a StatusLayout and the payment RecyclerView. bind finds these
 * five children in a fixed order and throws a NullPointerException naming the first one missing.
 * When all are found it keeps the list, the status layout, the refresh layout and the toolbar with
 * the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.util.ViewFinder;

import com.google.android.material.appbar.AppBarLayout;
import com.tibok.app.R;

import group.deny.app.widgets.StatusLayout;

import androidx.viewbinding.ViewBinding;

public final class PaymentPageBinding implements ViewBinding {
  public final CoordinatorLayout rootView;

  public final RecyclerView paymentList;

  public final StatusLayout paymentPageState;

  public final ScrollChildSwipeRefreshLayout paymentRefresh;

  public final Toolbar toolbar;

  public PaymentPageBinding(CoordinatorLayout rootView,
      RecyclerView paymentList, StatusLayout paymentPageState,
      ScrollChildSwipeRefreshLayout paymentRefresh, Toolbar toolbar) {
    this.rootView = rootView;
    this.paymentList = paymentList;
    this.paymentPageState = paymentPageState;
    this.paymentRefresh = paymentRefresh;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so a layout missing several of these views reports appbar in the exception.
      id = R.id.appbar;
      AppBarLayout appbar = ViewFinder.find(id, rootView);
      if (appbar == null) {
        break missingId;
      }

      id = R.id.payment_list;
      RecyclerView paymentList = ViewFinder.find(id, rootView);
      if (paymentList == null) {
        break missingId;
      }

      id = R.id.payment_page_state;
      StatusLayout paymentPageState = ViewFinder.find(id, rootView);
      if (paymentPageState == null) {
        break missingId;
      }

      id = R.id.payment_refresh;
      ScrollChildSwipeRefreshLayout paymentRefresh = ViewFinder.find(id, rootView);
      if (paymentRefresh == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.find(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a CoordinatorLayout; any other type throws ClassCastException even after
      // every child was found.
      return new PaymentPageBinding((CoordinatorLayout) rootView, paymentList, paymentPageState,
          paymentRefresh, toolbar);
    }
    // Example: if appbar and payment_list are found but payment_page_state is not, id equals
    // R.id.payment_page_state and its resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
