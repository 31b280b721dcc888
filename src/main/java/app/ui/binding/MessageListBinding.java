/*
 * Binds a message list screen whose root is a CoordinatorLayout. It holds a header from an
 * included layout, the list, its refresh layout, two status layouts and a toolbar. The header view
 * is found by header_root and handed to SystemMessageItemBinding.bind(), which runs its own
 * lookups before this method checks the rest. An AppBarLayout found by topPanel must be present
 * but is not stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.util.ViewFinder;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.tibok.app.R;

import group.deny.app.widgets.StatusLayout;

public final class MessageListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final SystemMessageItemBinding header;

  @NonNull
  public final EpoxyRecyclerView messageList;

  @NonNull
  public final ScrollChildSwipeRefreshLayout refreshLayout;

  @NonNull
  public final StatusLayout listState;

  @NonNull
  public final StatusLayout pageState;

  @NonNull
  public final Toolbar toolbar;

  public MessageListBinding(@NonNull CoordinatorLayout rootView,
      @NonNull SystemMessageItemBinding header, @NonNull EpoxyRecyclerView messageList,
      @NonNull ScrollChildSwipeRefreshLayout refreshLayout, @NonNull StatusLayout listState,
      @NonNull StatusLayout pageState, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.header = header;
    this.messageList = messageList;
    this.refreshLayout = refreshLayout;
    this.listState = listState;
    this.pageState = pageState;
    this.toolbar = toolbar;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Lookups run in a fixed order and id tracks the current one, so the exception names the first
   * missing view. For example, with the toolbar absent, id is R.id.toolbar at the break and
   * topPanel is never looked up.
   */
  @NonNull
  public static MessageListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.header_root;
      View headerRoot = ViewFinder.find(R.id.header_root, rootView);
      if (headerRoot == null) {
        break missingId;
      }
      // A failure inside the nested bind() propagates straight out of this method, with the nested
      // id in its message rather than one from this method's handler.
      SystemMessageItemBinding header = SystemMessageItemBinding.bind(headerRoot);

      id = R.id.message_list;
      EpoxyRecyclerView messageList = (EpoxyRecyclerView) ViewFinder.find(R.id.message_list, rootView);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.message_list_refresh;
      ScrollChildSwipeRefreshLayout refreshLayout = (ScrollChildSwipeRefreshLayout) ViewFinder.find(R.id.message_list_refresh, rootView);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.message_list_state;
      StatusLayout listState = (StatusLayout) ViewFinder.find(R.id.message_list_state, rootView);
      if (listState == null) {
        break missingId;
      }

      id = R.id.message_page_state;
      StatusLayout pageState = (StatusLayout) ViewFinder.find(R.id.message_page_state, rootView);
      if (pageState == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.find(R.id.toolbar, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // This id is read from a different R class than the others; the view is required but not
      // kept in the binding.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewFinder.find(com.appsflyer.R.id.topPanel, rootView);
      if (topPanel == null) {
        break missingId;
      }

      // The root is cast only after every child passes, so a root that is not a CoordinatorLayout
      // fails here with ClassCastException.
      return new MessageListBinding((CoordinatorLayout) rootView, header, messageList, refreshLayout, listState, pageState, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
