/*
 * Binds a feed-detail screen rooted in a CoordinatorLayout, keeping its list, a swipe-refresh
 * container, a status layout, a reply submit frame and the toolbar. bind looks up six children and
 * requires all of them, but the sixth, an AppBarLayout, is only checked and not stored. The first
 * missing child stops the lookups and is named in the thrown NullPointerException.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.tibok.app.R;

import group.deny.app.widgets.StatusLayout;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class FeedDetailBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final RecyclerView feedDetailList;

  @NonNull
  public final ScrollChildSwipeRefreshLayout feedDetailRefresh;

  @NonNull
  public final StatusLayout feedDetailStatus;

  @NonNull
  public final FrameLayout feedReplySubmit;

  @NonNull
  public final Toolbar toolbar;

  /**
   * The parameters follow the lookup order in bind, with the root first and the unstored app bar
   * left out.
   */
  public FeedDetailBinding(@NonNull CoordinatorLayout rootView,
      @NonNull RecyclerView feedDetailList, @NonNull ScrollChildSwipeRefreshLayout feedDetailRefresh,
      @NonNull StatusLayout feedDetailStatus, @NonNull FrameLayout feedReplySubmit,
      @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.feedDetailList = feedDetailList;
    this.feedDetailRefresh = feedDetailRefresh;
    this.feedDetailStatus = feedDetailStatus;
    this.feedReplySubmit = feedReplySubmit;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static FeedDetailBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block by break skips the constructor call; only a run in which every lookup
    // succeeds reaches the return.
    missingId: {
      id = R.id.feed_detail_list;
      RecyclerView feedDetailList = ViewFinder.findChildViewById(id, rootView);
      if (feedDetailList == null) {
        break missingId;
      }

      id = R.id.feed_detail_refresh;
      ScrollChildSwipeRefreshLayout feedDetailRefresh = ViewFinder.findChildViewById(id, rootView);
      if (feedDetailRefresh == null) {
        break missingId;
      }

      id = R.id.feed_detail_status;
      StatusLayout feedDetailStatus = ViewFinder.findChildViewById(id, rootView);
      if (feedDetailStatus == null) {
        break missingId;
      }

      id = R.id.feed_reply_submit;
      FrameLayout feedReplySubmit = ViewFinder.findChildViewById(id, rootView);
      if (feedReplySubmit == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The app bar id comes from a different package's R class; it must still match a view found
      // from this root, or bind fails here.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = ViewFinder.findChildViewById(id, rootView);
      if (topPanel == null) {
        break missingId;
      }

      // Unchecked cast of the root; it succeeds only when the layout's top view is a
      // CoordinatorLayout.
      return new FeedDetailBinding((CoordinatorLayout) rootView, feedDetailList, feedDetailRefresh,
          feedDetailStatus, feedReplySubmit, toolbar);
    }
    // getResourceName turns the failing int id into its full package:type/entry name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
