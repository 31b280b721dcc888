/*
 * Binds a ranking list screen with a CoordinatorLayout root to four child views: a list, its
 * refresh container, a status layout and a tab list. bind requires all four IDs to resolve, in
 * order, and stores every view it finds. The first null makes it throw a NullPointerException that
 * names the missing ID.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.NestEpoxyRecyclerView;

import app.util.ViewFinder;

import com.tibok.app.R;

import group.deny.app.widgets.StatusLayout;

public final class RankingListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  /**
   * Filled from ranking_fragment_list; the cast in bind fails if the layout declares an
   * incompatible view type under that ID.
   */
  @NonNull
  public final NestEpoxyRecyclerView rankingList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatusLayout stateLayout;

  @NonNull
  public final RecyclerView tabList;

  public RankingListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull NestEpoxyRecyclerView rankingList, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull StatusLayout stateLayout, @NonNull RecyclerView tabList) {
    this.rootView = rootView;
    this.rankingList = rankingList;
    this.refreshLayout = refreshLayout;
    this.stateLayout = stateLayout;
    this.tabList = tabList;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.ranking_fragment_list;
      NestEpoxyRecyclerView rankingList = (NestEpoxyRecyclerView) ViewFinder.findChildViewById(R.id.ranking_fragment_list, rootView);
      if (rankingList != null) {
        id = R.id.ranking_fragment_refresh;
        SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewFinder.findChildViewById(R.id.ranking_fragment_refresh, rootView);
        if (refreshLayout != null) {
          id = R.id.ranking_fragment_state;
          StatusLayout stateLayout = (StatusLayout) ViewFinder.findChildViewById(R.id.ranking_fragment_state, rootView);
          if (stateLayout != null) {
            id = R.id.ranking_tab_list;
            RecyclerView tabList = (RecyclerView) ViewFinder.findChildViewById(R.id.ranking_tab_list, rootView);
            if (tabList != null) {
              // Every lookup result is passed on, so this binding keeps each view it checks; the
              // root cast to CoordinatorLayout is the last step.
              return new RankingListBinding((CoordinatorLayout) rootView, rankingList, refreshLayout,
                  stateLayout, tabList);
            }
          }
        }
      }
      break missingId;
    }

    // For example, when ranking_tab_list alone is missing, the three earlier lookups succeed and
    // id holds R.id.ranking_tab_list for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
