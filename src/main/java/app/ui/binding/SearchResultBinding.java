/*
 * Binds a search result screen whose root is a StatusLayout with a filter bar and a RecyclerView
 * of results. bind finds four children in order and throws a NullPointerException naming the first
 * missing ID. Then it builds the holder from the root and those four views.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewFinder;

import com.tibok.app.R;

import group.deny.app.widgets.StatusLayout;

import androidx.viewbinding.ViewBinding;

public final class SearchResultBinding implements ViewBinding {
  public final StatusLayout rootView;

  /**
   * bind sets this to the root cast to StatusLayout, so it is the same object as rootView.
   */
  public final StatusLayout container;

  public final View filterDivider;

  public final LinearLayoutCompat filterGroup;

  public final AppCompatTextView searchFilter;

  public final RecyclerView searchResultList;

  /**
   * container is the last parameter, though it is declared before the other child fields.
   */
  public SearchResultBinding(StatusLayout rootView,
      View filterDivider, LinearLayoutCompat filterGroup,
      AppCompatTextView searchFilter, RecyclerView searchResultList,
      StatusLayout container) {
    this.rootView = rootView;
    this.filterDivider = filterDivider;
    this.filterGroup = filterGroup;
    this.searchFilter = searchFilter;
    this.searchResultList = searchResultList;
    this.container = container;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchResultBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.filter_divider;
      View filterDivider = ViewFinder.find(id, rootView);
      if (filterDivider == null) {
        break missingId;
      }

      id = R.id.filter_group;
      LinearLayoutCompat filterGroup = ViewFinder.find(id, rootView);
      if (filterGroup == null) {
        break missingId;
      }

      id = R.id.search_filter;
      AppCompatTextView searchFilter = ViewFinder.find(id, rootView);
      if (searchFilter == null) {
        break missingId;
      }

      id = R.id.search_result_list;
      RecyclerView searchResultList = ViewFinder.find(id, rootView);
      if (searchResultList == null) {
        break missingId;
      }

      // container needs no lookup because it is the root itself, so it can never be the view
      // reported as missing.
      StatusLayout container = (StatusLayout) rootView;

      return new SearchResultBinding((StatusLayout) rootView, filterDivider, filterGroup,
          searchFilter, searchResultList, container);
    }
    // If the filter group is missing, the divider check has already passed and id equals
    // R.id.filter_group when the name is read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
