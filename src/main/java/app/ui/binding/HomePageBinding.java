/*
 * Binds a home page layout rooted in a ConstraintLayout that holds a RecyclerView, a
 * SwipeRefreshLayout and a StatusLayout. bind looks the three up in field order, stores all of
 * them and throws naming the first one that is absent.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.tibok.app.R;

import group.deny.app.widgets.StatusLayout;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class HomePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView homePageList;

  @NonNull
  public final SwipeRefreshLayout homePageRefresh;

  @NonNull
  public final StatusLayout homePageState;

  public HomePageBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView homePageList,
      @NonNull SwipeRefreshLayout homePageRefresh, @NonNull StatusLayout homePageState) {
    this.rootView = rootView;
    this.homePageList = homePageList;
    this.homePageRefresh = homePageRefresh;
    this.homePageState = homePageState;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomePageBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out skips the return, so the statements after the block run only when a lookup
    // fails.
    missingId: {
      id = R.id.home_page_list;
      RecyclerView homePageList = ViewFinder.findChildViewById(id, rootView);
      if (homePageList == null) {
        break missingId;
      }

      id = R.id.home_page_refresh;
      SwipeRefreshLayout homePageRefresh = ViewFinder.findChildViewById(id, rootView);
      if (homePageRefresh == null) {
        break missingId;
      }

      id = R.id.home_page_state;
      StatusLayout homePageState = ViewFinder.findChildViewById(id, rootView);
      if (homePageState == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, not CoordinatorLayout as in most sibling bindings;
      // binding a root of another type fails here.
      return new HomePageBinding((ConstraintLayout) rootView, homePageList, homePageRefresh,
          homePageState);
    }
    // Example: if home_page_list and home_page_refresh are found but home_page_state is not, id is
    // R.id.home_page_state at this point.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
