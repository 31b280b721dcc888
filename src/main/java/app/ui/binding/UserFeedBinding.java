/*
 * Binds a user feed screen rooted in a CoordinatorLayout, keeping a header text, the toolbar, a
 * RecyclerView, a ScrollChildSwipeRefreshLayout and a StatusLayout. bind resolves six children,
 * including an AppBarLayout that it checks but does not store, and stops at the first one that is
 * missing.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.tibok.app.R;

import group.deny.app.widgets.StatusLayout;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class UserFeedBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatTextView feedHeaderText;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final RecyclerView userFeedList;

  @NonNull
  public final ScrollChildSwipeRefreshLayout userFeedRefresh;

  @NonNull
  public final StatusLayout userFeedStatus;

  /**
   * The parameter order follows the lookups in bind without the app bar; the root must come first.
   */
  public UserFeedBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatTextView feedHeaderText, @NonNull Toolbar toolbar,
      @NonNull RecyclerView userFeedList,
      @NonNull ScrollChildSwipeRefreshLayout userFeedRefresh,
      @NonNull StatusLayout userFeedStatus) {
    this.rootView = rootView;
    this.feedHeaderText = feedHeaderText;
    this.toolbar = toolbar;
    this.userFeedList = userFeedList;
    this.userFeedRefresh = userFeedRefresh;
    this.userFeedStatus = userFeedStatus;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static UserFeedBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order here decides which view is reported when several are missing, because only
    // the earliest one is named.
    missingId: {
      id = R.id.feed_header_text;
      AppCompatTextView feedHeaderText = ViewFinder.findChildViewById(id, rootView);
      if (feedHeaderText == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // The app bar is checked third, so a layout that lacks both it and user_feed_list reports
      // the app bar.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = ViewFinder.findChildViewById(id, rootView);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.user_feed_list;
      RecyclerView userFeedList = ViewFinder.findChildViewById(id, rootView);
      if (userFeedList == null) {
        break missingId;
      }

      id = R.id.user_feed_refresh;
      ScrollChildSwipeRefreshLayout userFeedRefresh = ViewFinder.findChildViewById(id, rootView);
      if (userFeedRefresh == null) {
        break missingId;
      }

      id = R.id.user_feed_status;
      StatusLayout userFeedStatus = ViewFinder.findChildViewById(id, rootView);
      if (userFeedStatus == null) {
        break missingId;
      }

      // The cast succeeds only for a CoordinatorLayout root, and it is reached only when all six
      // lookups returned non-null.
      return new UserFeedBinding((CoordinatorLayout) rootView, feedHeaderText, toolbar, userFeedList,
          userFeedRefresh, userFeedStatus);
    }
    // The message is the fixed prefix followed by the full resource name of id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
