/*
 * Binds a list screen made of a CoordinatorLayout root, an Epoxy recycler view, a swipe-refresh
 * layout, a status layout and a toolbar. bind checks five ids in a fixed order, stops at the first
 * one that is absent and throws with its resource name. Otherwise it returns the binding with the
 * root cast to CoordinatorLayout. The app bar found under topPanel is required but not stored, so
 * a layout without it fails to bind even though no field refers to it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.ViewFinder;
import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.tibok.app.R;
import group.deny.app.widgets.StatusLayout;

public final class MainListScreenBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final EpoxyRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final Toolbar toolbar;

  public MainListScreenBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EpoxyRecyclerView recyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull StatusLayout statusLayout, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
    this.statusLayout = statusLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static MainListScreenBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.recycler_view;
      EpoxyRecyclerView recyclerView = ViewFinder.findView(R.id.recycler_view, rootView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SwipeRefreshLayout refreshLayout = ViewFinder.findView(R.id.refresh_layout, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.status_layout;
      StatusLayout statusLayout = ViewFinder.findView(R.id.status_layout, rootView);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.findView(R.id.toolbar, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The topPanel id is taken from another package's generated R class rather than the app's
      // own, so the layout's app bar must carry that exact id for this lookup to match.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = ViewFinder.findView(com.appsflyer.R.id.topPanel, rootView);
      if (topPanel == null) {
        break missingId;
      }

      return new MainListScreenBinding((CoordinatorLayout) rootView, recyclerView, refreshLayout,
          statusLayout, toolbar);
    }
    // id holds whichever of the five lookups failed first; for example, with refresh_layout
    // absent, the toolbar and topPanel are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
