/*
 * Binds a genre page rooted in a ConstraintLayout: two Epoxy lists, a pull-to-refresh container, a
 * StatusLayout, a search icon and a toolbar. bind looks up seven ids in a fixed order and builds
 * the binding only when every lookup is non-null. The first null ends the search, and its id goes
 * into the exception message. getRoot returns the root for the caller to attach.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.tibok.app.R;

import group.deny.app.widgets.StatusLayout;
import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class GenrePageBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * Comes from genre_page_list and is a different view from topList, which comes from
   * genre_top_list.
   */
  @NonNull
  public final EpoxyRecyclerView pageList;

  @NonNull
  public final SwipeRefreshLayout pageRefresh;

  @NonNull
  public final StatusLayout pageState;

  @NonNull
  public final EpoxyRecyclerView topList;

  @NonNull
  public final AppCompatImageView searchImage;

  @NonNull
  public final Toolbar toolbar;

  public GenrePageBinding(@NonNull ConstraintLayout rootView,
      @NonNull EpoxyRecyclerView pageList, @NonNull SwipeRefreshLayout pageRefresh,
      @NonNull StatusLayout pageState, @NonNull EpoxyRecyclerView topList,
      @NonNull AppCompatImageView searchImage, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.pageList = pageList;
    this.pageRefresh = pageRefresh;
    this.pageState = pageState;
    this.topList = topList;
    this.searchImage = searchImage;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static GenrePageBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the code after the block can report which one failed.
    int id;
    missingId: {
      id = R.id.genre_page_list;
      EpoxyRecyclerView pageList = (EpoxyRecyclerView) ViewFinder.findChildView(id, rootView);
      if (pageList == null) {
        break missingId;
      }

      id = R.id.genre_page_refresh;
      SwipeRefreshLayout pageRefresh = (SwipeRefreshLayout) ViewFinder.findChildView(id, rootView);
      if (pageRefresh == null) {
        break missingId;
      }

      id = R.id.genre_page_state;
      StatusLayout pageState = (StatusLayout) ViewFinder.findChildView(id, rootView);
      if (pageState == null) {
        break missingId;
      }

      id = R.id.genre_top_list;
      EpoxyRecyclerView topList = (EpoxyRecyclerView) ViewFinder.findChildView(id, rootView);
      if (topList == null) {
        break missingId;
      }

      id = R.id.img_main_search;
      AppCompatImageView searchImage = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) ViewFinder.findChildView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // topPanel is checked last and is not stored, and its absence still aborts the bind after
      // the six stored views were found.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = (AppBarLayout) ViewFinder.findChildView(id, rootView);
      if (topPanel == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only here, after all seven lookups, so a wrong root
      // type is the last failure to surface.
      return new GenrePageBinding((ConstraintLayout) rootView, pageList, pageRefresh, pageState,
          topList, searchImage, toolbar);
    }
    // getResourceName turns the failing integer id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
