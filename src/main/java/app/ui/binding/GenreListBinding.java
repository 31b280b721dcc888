/*
 * Binds a CoordinatorLayout-rooted list screen. bind checks seven child ids in order, stops at the
 * first lookup that returns null and throws a NullPointerException with that id's resource name.
 * Six found views plus the root go into final fields; the AppBarLayout found under topPanel is
 * required but not kept.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.util.ViewFinder;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.tibok.app.R;

import group.deny.app.widgets.StatusLayout;

import androidx.viewbinding.ViewBinding;

public final class GenreListBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final LinearLayoutCompat filterGroup;

  @NonNull
  public final EpoxyRecyclerView genreList;

  @NonNull
  public final SwipeRefreshLayout genreListRefresh;

  @NonNull
  public final StatusLayout genreListState;

  @NonNull
  public final AppCompatTextView searchFilter;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Parameter order differs from both field order and lookup order: searchFilter comes first and
   * rootView fourth, so callers must follow this list exactly.
   */
  public GenreListBinding(@NonNull AppCompatTextView searchFilter,
      @NonNull LinearLayoutCompat filterGroup,
      @NonNull Toolbar toolbar, @NonNull CoordinatorLayout rootView,
      @NonNull SwipeRefreshLayout genreListRefresh, @NonNull EpoxyRecyclerView genreList,
      @NonNull StatusLayout genreListState) {
    this.rootView = rootView;
    this.filterGroup = filterGroup;
    this.genreList = genreList;
    this.genreListRefresh = genreListRefresh;
    this.genreListState = genreListState;
    this.searchFilter = searchFilter;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GenreListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_group;
      LinearLayoutCompat filterGroup = ViewFinder.findOptionalView(id, rootView);
      if (filterGroup == null) {
        break missingId;
      }

      // The field is genreList but the layout id is genre_list_list; the two names must be matched
      // by hand when either changes.
      id = R.id.genre_list_list;
      EpoxyRecyclerView genreList = ViewFinder.findOptionalView(id, rootView);
      if (genreList == null) {
        break missingId;
      }

      id = R.id.genre_list_refresh;
      SwipeRefreshLayout genreListRefresh = ViewFinder.findOptionalView(id, rootView);
      if (genreListRefresh == null) {
        break missingId;
      }

      id = R.id.genre_list_state;
      StatusLayout genreListState = ViewFinder.findOptionalView(id, rootView);
      if (genreListState == null) {
        break missingId;
      }

      id = R.id.search_filter;
      AppCompatTextView searchFilter = ViewFinder.findOptionalView(id, rootView);
      if (searchFilter == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.findOptionalView(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      // This id is taken from another library's R class rather than com.tibok.app.R. The view is
      // checked for presence only, so a layout without it fails to bind although no field uses it.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = ViewFinder.findOptionalView(id, rootView);
      if (topPanel == null) {
        break missingId;
      }

      // Arguments follow the constructor's own order; the cast throws ClassCastException for any
      // root that is not a CoordinatorLayout.
      return new GenreListBinding(searchFilter, filterGroup, toolbar, (CoordinatorLayout) rootView,
          genreListRefresh, genreList, genreListState);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
