/*
 * Binds a listing screen rooted in a CoordinatorLayout, keeping an Epoxy list, a
 * SwipeRefreshLayout, a StatusLayout and the toolbar. bind also requires an AppBarLayout that it
 * does not store, and throws naming the first child it fails to find.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.tibok.app.R;

import group.deny.app.widgets.StatusLayout;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class HomeMoreBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final EpoxyRecyclerView homeMoreList;

  @NonNull
  public final SwipeRefreshLayout homeMoreRefresh;

  /**
   * The field is named state but is bound from R.id.home_more_state, so searching for the field
   * name alone will not lead to the layout id.
   */
  @NonNull
  public final StatusLayout state;

  @NonNull
  public final Toolbar toolbar;

  public HomeMoreBinding(@NonNull CoordinatorLayout rootView,
      @NonNull EpoxyRecyclerView homeMoreList, @NonNull SwipeRefreshLayout homeMoreRefresh,
      @NonNull StatusLayout state, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.homeMoreList = homeMoreList;
    this.homeMoreRefresh = homeMoreRefresh;
    this.state = state;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeMoreBinding bind(@NonNull View rootView) {
    int id;
    // id outlives the block so the error path knows which lookup broke out.
    missingId: {
      id = R.id.home_more_list;
      EpoxyRecyclerView homeMoreList = ViewFinder.findChildViewById(id, rootView);
      if (homeMoreList == null) {
        break missingId;
      }

      id = R.id.home_more_refresh;
      SwipeRefreshLayout homeMoreRefresh = ViewFinder.findChildViewById(id, rootView);
      if (homeMoreRefresh == null) {
        break missingId;
      }

      id = R.id.home_more_state;
      StatusLayout state = ViewFinder.findChildViewById(id, rootView);
      if (state == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = ViewFinder.findChildViewById(id, rootView);
      if (topPanel == null) {
        break missingId;
      }

      // Only the four stored children reach the constructor; topPanel is dropped after its
      // presence check.
      return new HomeMoreBinding((CoordinatorLayout) rootView, homeMoreList, homeMoreRefresh, state,
          toolbar);
    }
    // An id that the resources cannot name makes getResourceName throw Resources.NotFoundException
    // instead of the NullPointerException below.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
