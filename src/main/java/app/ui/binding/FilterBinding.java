/*
 * Binds an already inflated filter panel, held in a FrameLayout root, to typed fields by looking
 * up each required child ID in a fixed order and stopping at the first one not found. The static
 * bind method performs every lookup, passes the views it keeps to the constructor, and getRoot
 * hands back the root so callers can attach it. When a lookup comes back null, bind reports that
 * view's resource name in a NullPointerException instead of returning a partial object.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

import elritix.io.component.widget.FlowLayout;

public final class FilterBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final LinearLayoutCompat filterGroup;

  @NonNull
  public final FlowLayout sortFlow;

  @NonNull
  public final FlowLayout statusFlow;

  @NonNull
  public final AppCompatTextView submitButton;

  @NonNull
  public final FlowLayout tagFlow;

  @NonNull
  public final TextView tagTitle;

  @NonNull
  public final NestedScrollView scrollView;

  public FilterBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayoutCompat filterGroup, @NonNull FlowLayout sortFlow,
      @NonNull FlowLayout statusFlow, @NonNull AppCompatTextView submitButton,
      @NonNull FlowLayout tagFlow, @NonNull TextView tagTitle,
      @NonNull NestedScrollView scrollView) {
    this.rootView = rootView;
    this.filterGroup = filterGroup;
    this.sortFlow = sortFlow;
    this.statusFlow = statusFlow;
    this.submitButton = submitButton;
    this.tagFlow = tagFlow;
    this.tagTitle = tagTitle;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    // Returns the same FrameLayout that bind cast from its argument.
    return rootView;
  }

  @NonNull
  public static FilterBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so when the chain breaks off it still holds the ID of the view
    // that was not found.
    int id;
    // The labeled block funnels every failed check to one error path: only a full run of non-null
    // lookups returns, and every other path falls out of the nested ifs to the break.
    missingId: {
      id = R.id.filter_group;
      LinearLayoutCompat filterGroup = (LinearLayoutCompat) ViewFinder.findChildViewById(R.id.filter_group, rootView);
      if (filterGroup != null) {
        id = R.id.filter_sort;
        FlowLayout filterSort = (FlowLayout) ViewFinder.findChildViewById(R.id.filter_sort, rootView);
        if (filterSort != null) {
          id = R.id.filter_sort_title;
          // The sort and status title views must exist for binding to succeed but are not kept in
          // fields, so a layout missing either one still makes bind throw.
          TextView filterSortTitle = (TextView) ViewFinder.findChildViewById(R.id.filter_sort_title, rootView);
          if (filterSortTitle != null) {
            id = R.id.filter_status;
            FlowLayout filterStatus = (FlowLayout) ViewFinder.findChildViewById(R.id.filter_status, rootView);
            if (filterStatus != null) {
              id = R.id.filter_status_title;
              TextView filterStatusTitle = (TextView) ViewFinder.findChildViewById(R.id.filter_status_title, rootView);
              if (filterStatusTitle != null) {
                id = R.id.filter_submit;
                AppCompatTextView filterSubmit = (AppCompatTextView) ViewFinder.findChildViewById(R.id.filter_submit, rootView);
                if (filterSubmit != null) {
                  id = R.id.filter_tag;
                  FlowLayout filterTag = (FlowLayout) ViewFinder.findChildViewById(R.id.filter_tag, rootView);
                  if (filterTag != null) {
                    id = R.id.filter_tag_title;
                    TextView filterTagTitle = (TextView) ViewFinder.findChildViewById(R.id.filter_tag_title, rootView);
                    if (filterTagTitle != null) {
                      id = R.id.scroll_view;
                      NestedScrollView scrollView = (NestedScrollView) ViewFinder.findChildViewById(R.id.scroll_view, rootView);
                      if (scrollView != null) {
                        id = R.id.search_filter;
                        // search_filter is likewise required but not stored, and it is the last
                        // check before construction.
                        AppCompatTextView searchFilter = (AppCompatTextView) ViewFinder.findChildViewById(R.id.search_filter, rootView);
                        if (searchFilter != null) {
                          // The root is cast to FrameLayout only here, so a root of another type
                          // fails with ClassCastException only after all ten lookups have passed;
                          // filterTagTitle becomes the tagTitle field.
                          return new FilterBinding((FrameLayout) rootView, filterGroup, filterSort,
                              filterStatus, filterSubmit, filterTag, filterTagTitle, scrollView);
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }

    // Example: if filter_status is absent, the fourth lookup returns null, id still equals
    // R.id.filter_status, and getResourceName yields a name of the form package:id/filter_status
    // that is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
