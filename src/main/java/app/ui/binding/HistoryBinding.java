/*
 * Binds a history screen whose root is a CoordinatorLayout. bind looks up a fixed sequence of ids
 * in rootView and throws a NullPointerException naming the first one missing. Otherwise it builds
 * a binding holding the toolbar, app bar, list, its StatusLayout and the selection controls. The
 * select_all_group container must be present for bind to succeed but is not kept as a field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.tibok.app.R;

import group.deny.app.widgets.StatusLayout;
import app.util.ViewFinder;

public final class HistoryBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final AppCompatCheckBox historyDelete;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final StatusLayout historyListState;

  @NonNull
  public final AppCompatCheckBox selectAll;

  @NonNull
  public final ConstraintLayout selectGroup;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppBarLayout topPanel;

  /**
   * Assigns each view as passed, with no lookups or checks. A caller using the constructor
   * directly takes on the job bind does of guaranteeing every view exists.
   */
  public HistoryBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppCompatCheckBox historyDelete, @NonNull RecyclerView historyList,
      @NonNull StatusLayout historyListState, @NonNull AppCompatCheckBox selectAll,
      @NonNull ConstraintLayout selectGroup, @NonNull Toolbar toolbar,
      @NonNull AppBarLayout topPanel) {
    this.rootView = rootView;
    this.historyDelete = historyDelete;
    this.historyList = historyList;
    this.historyListState = historyListState;
    this.selectAll = selectAll;
    this.selectGroup = selectGroup;
    this.toolbar = toolbar;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HistoryBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this block skips the return and falls to the throw below, with id still set
    // to the lookup that failed. For example, a layout lacking select_group but holding every
    // earlier id reports select_group.
    missingId: {
      id = R.id.history_delete;
      AppCompatCheckBox historyDelete = ViewFinder.find(R.id.history_delete, rootView);
      if (historyDelete == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = ViewFinder.find(R.id.history_list, rootView);
      if (historyList == null) {
        break missingId;
      }

      id = R.id.history_list_state;
      StatusLayout historyListState = ViewFinder.find(R.id.history_list_state, rootView);
      if (historyListState == null) {
        break missingId;
      }

      id = R.id.select_all;
      AppCompatCheckBox selectAll = ViewFinder.find(R.id.select_all, rootView);
      if (selectAll == null) {
        break missingId;
      }

      id = R.id.select_all_group;
      FrameLayout selectAllGroup = ViewFinder.find(R.id.select_all_group, rootView);
      if (selectAllGroup == null) {
        break missingId;
      }

      id = R.id.select_group;
      ConstraintLayout selectGroup = ViewFinder.find(R.id.select_group, rootView);
      if (selectGroup == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.find(R.id.toolbar, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = ViewFinder.find(com.appsflyer.R.id.topPanel, rootView);
      if (topPanel == null) {
        break missingId;
      }

      // The cast to CoordinatorLayout happens only after all eight lookups succeed, so a wrong
      // root type surfaces as ClassCastException, not as a missing-view error.
      return new HistoryBinding((CoordinatorLayout) rootView, historyDelete, historyList,
          historyListState, selectAll, selectGroup, toolbar, topPanel);
    }
    // Builds the message from the resource name of whichever id was assigned last, which is always
    // the failing one here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
