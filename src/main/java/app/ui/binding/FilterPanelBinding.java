/*
 * Binds the search filter panel. bind looks up, in order, the group container, the sort, status
 * and tag flow layouts with their title texts, the submit button, and one more text view. The
 * first lookup that returns null stops the sequence and becomes a NullPointerException carrying
 * that id's resource name. Only the container, the three flow layouts and the submit button are
 * kept in fields; the title views and the last text view are only checked for presence. getRoot
 * returns the LinearLayout root given to the constructor.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

import elritix.io.component.widget.FlowLayout;

/**
 * 搜索过滤
 */
public final class FilterPanelBinding implements ViewBinding {

    /**
     * 根视图
     */
    @NonNull
    public final LinearLayout root;

    /**
     * Group container bound from R.id.filter_group. It is the first child bind checks, so its
     * absence is reported before any other.
     */
    @NonNull
    public final LinearLayoutCompat filterGroup;

    /**
     * Flow layout bound from R.id.filter_sort. Its title view must also be present for bind to
     * succeed.
     */
    @NonNull
    public final FlowLayout filterSort;

    /**
     * 状态过滤 Set
     */
    @NonNull
    public final FlowLayout filterStatus;

    /**
     * 提交过滤
     */
    @NonNull
    public final AppCompatTextView filterSubmit;

    /**
     * 标签过滤 Set
     */
    @NonNull
    public final FlowLayout filterTag;

    /**
     * Takes views that are already resolved and does no lookup or null check here, so pass only
     * views bind would accept.
     */
    public FilterPanelBinding(
        @NonNull LinearLayout root,
        @NonNull LinearLayoutCompat filterGroup,
        @NonNull FlowLayout filterSort,
        @NonNull FlowLayout filterStatus,
        @NonNull AppCompatTextView filterSubmit,
        @NonNull FlowLayout filterTag
    ) {
        this.root = root;
        this.filterGroup = filterGroup;
        this.filterSort = filterSort;
        this.filterStatus = filterStatus;
        this.filterSubmit = filterSubmit;
        this.filterTag = filterTag;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * Binds views (lookup view ids).
     */
    @NonNull
    public static FilterPanelBinding bind(@NonNull View rootView) {
        // Updated before every lookup, so the break after a null result leaves it on the failing
        // id for the error message.
        int id;
        missingId:
        {
            id = R.id.filter_group;
            LinearLayoutCompat filterGroup = (LinearLayoutCompat) ViewFinder.findChildViewById(id, rootView);
            if (filterGroup == null) {
                break missingId;
            }

            id = R.id.filter_sort;
            FlowLayout filterSort = (FlowLayout) ViewFinder.findChildViewById(id, rootView);
            if (filterSort == null) {
                break missingId;
            }

            // Title views are required but not stored, so a layout without them fails at this
            // step.
            id = R.id.filter_sort_title;
            TextView filterSortTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (filterSortTitle == null) {
                break missingId;
            }

            id = R.id.filter_status;
            FlowLayout filterStatus = (FlowLayout) ViewFinder.findChildViewById(id, rootView);
            if (filterStatus == null) {
                break missingId;
            }

            id = R.id.filter_status_title;
            TextView filterStatusTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (filterStatusTitle == null) {
                break missingId;
            }

            id = R.id.filter_submit;
            AppCompatTextView filterSubmit = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (filterSubmit == null) {
                break missingId;
            }

            id = R.id.filter_tag;
            FlowLayout filterTag = (FlowLayout) ViewFinder.findChildViewById(id, rootView);
            if (filterTag == null) {
                break missingId;
            }

            id = R.id.filter_tag_title;
            TextView filterTagTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (filterTagTitle == null) {
                break missingId;
            }

            // The view under R.id.search_filter is cast to AppCompatTextView, so a different
            // widget type there throws ClassCastException rather than the missing-view error.
            id = R.id.search_filter;
            AppCompatTextView scrollableContainer = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (scrollableContainer == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws.
            return new FilterPanelBinding((LinearLayout) rootView,
                                          filterGroup,
                                          filterSort,
                                          filterStatus,
                                          filterSubmit,
                                          filterTag);
        }
        // getResourceName turns the numeric id into its package:type/name string for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
