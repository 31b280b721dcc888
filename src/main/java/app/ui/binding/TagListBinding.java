/*
 * Wraps a tag list screen with a CoordinatorLayout root: a filter row, a search-filter text, an
 * Epoxy list, a status layout, a pull-to-refresh container and a toolbar. bind looks up seven
 * children in order and throws with the resource name of the first one missing. The app bar must
 * also exist but is not kept. The refresh view is stored as refreshLayout, even though its ID is
 * tag_list_refresh.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.tibok.app.R;

import app.util.ViewFinder;
import group.deny.app.widgets.StatusLayout;

public final class TagListBinding implements ViewBinding{
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final LinearLayoutCompat filterGroup;

    @NonNull
    public final EpoxyRecyclerView recyclerView;

    @NonNull
    public final AppCompatTextView searchFilter;

    @NonNull
    public final StatusLayout statusLayout;

    /**
     * Filled from the view under tag_list_refresh.
     */
    @NonNull
    public final SwipeRefreshLayout refreshLayout;

    @NonNull
    public final Toolbar toolbar;

    /**
     * The constructor takes the search filter first and the root fourth, unlike the field order.
     * bind matches this order, so a change to one needs the same change to the other.
     */
    public TagListBinding(@NonNull AppCompatTextView searchFilter,
            @NonNull LinearLayoutCompat filterGroup, @NonNull Toolbar toolbar, @NonNull CoordinatorLayout root,
            @NonNull SwipeRefreshLayout refreshLayout, @NonNull EpoxyRecyclerView recyclerView, @NonNull StatusLayout statusLayout) {
        this.root = root;
        this.filterGroup = filterGroup;
        this.recyclerView = recyclerView;
        this.searchFilter = searchFilter;
        this.statusLayout = statusLayout;
        this.refreshLayout = refreshLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static TagListBinding bind(@NonNull View view) {

        // id holds the ID being looked up so the message names the first missing view.
        int id;
        missingId:
        {
            id = R.id.filter_group;
            LinearLayoutCompat filterGroup = (LinearLayoutCompat) ViewFinder.findChildViewById(R.id.filter_group,view);
            if (filterGroup == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) ViewFinder.findChildViewById(R.id.recycler_view,view);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.search_filter;
            AppCompatTextView searchFilter = (AppCompatTextView) ViewFinder.findChildViewById(R.id.search_filter,view);
            if (searchFilter == null) {
                break missingId;
            }

            id = R.id.status_layout;
            StatusLayout statusLayout = (StatusLayout) ViewFinder.findChildViewById(R.id.status_layout,view);
            if (statusLayout == null) {
                break missingId;
            }

            // The local name follows the resource ID. The value is passed on as refreshLayout.
            id = R.id.tag_list_refresh;
            SwipeRefreshLayout tagListRefresh = (SwipeRefreshLayout) ViewFinder.findChildViewById(R.id.tag_list_refresh,view);
            if (tagListRefresh == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(R.id.toolbar,view);
            if (toolbar == null) {
                break missingId;
            }

            // This ID comes from another library's R class, so the layout must use that same
            // resource ID for this lookup to succeed.
            id = com.appsflyer.R.id.topPanel;
            // The app bar must be present but is not stored.
            AppBarLayout topPanel = (AppBarLayout) ViewFinder.findChildViewById(com.appsflyer.R.id.topPanel,view);
            if (topPanel == null) {
                break missingId;
            }

            // The root is cast here, after all lookups. A non-CoordinatorLayout root throws
            // ClassCastException.
            return new TagListBinding(searchFilter, filterGroup, toolbar,
                    (CoordinatorLayout) view, tagListRefresh, recyclerView, statusLayout);
        }
        // Reached only through a break, using the last ID assigned.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
