/*
 * Binds a premium page with a CoordinatorLayout root, exposing its Epoxy list, status layout and
 * toolbar. bind looks up four children in order and throws with the resource name of the first
 * absent one. The app bar must also exist but is not kept. The list and status views use
 * page-specific IDs, while the app bar ID is taken from a different package's R class.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.tibok.app.R;

import app.util.ViewFinder;
import group.deny.app.widgets.StatusLayout;

public final class PremiumPageBinding implements ViewBinding {
    @NonNull
    public final CoordinatorLayout root;

    @NonNull
    public final EpoxyRecyclerView recyclerView;

    /**
     * StatusLayout comes from the app's widget package. It is stored as found under
     * premium_page_status, with no further setup here.
     */
    @NonNull
    public final StatusLayout statusLayout;

    @NonNull
    public final Toolbar toolbar;

    public PremiumPageBinding(@NonNull CoordinatorLayout root,
            @NonNull EpoxyRecyclerView recyclerView, @NonNull StatusLayout statusLayout,
            @NonNull Toolbar toolbar) {
        this.root = root;
        this.recyclerView = recyclerView;
        this.statusLayout = statusLayout;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static PremiumPageBinding bind(@NonNull View view) {

        // id tracks the lookup in progress so the thrown message points at the missing view.
        int id;
        missingId:
        {
            id = R.id.premium_page_list;
            EpoxyRecyclerView recyclerView = (EpoxyRecyclerView) ViewFinder.findChildViewById(R.id.premium_page_list,view);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.premium_page_status;
            StatusLayout statusLayout = (StatusLayout) ViewFinder.findChildViewById(R.id.premium_page_status,view);
            if (statusLayout == null) {
                break missingId;
            }

            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(R.id.toolbar,view);
            if (toolbar == null) {
                break missingId;
            }

            // This ID comes from another library's R class, not the app's R, so the layout must
            // use that same resource ID for the lookup to succeed.
            id = com.appsflyer.R.id.topPanel;
            // The app bar is checked for presence only and is not passed to the constructor.
            AppBarLayout topPanel = (AppBarLayout) ViewFinder.findChildViewById(com.appsflyer.R.id.topPanel,view);
            if (topPanel == null) {
                break missingId;
            }

            // The root is cast after all four lookups have passed.
            return new PremiumPageBinding((CoordinatorLayout) view, recyclerView, statusLayout,
                    toolbar);
        }
        // Reached only through a break. getResourceName resolves whichever R class supplied the
        // ID.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
