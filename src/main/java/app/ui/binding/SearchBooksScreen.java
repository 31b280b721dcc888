/*
 * Binds a book search screen under a CoordinatorLayout root: a text input, a clear icon, a cancel
 * label and an EpoxyRecyclerView for results. bind looks up eight ids in order and stores four of
 * them. The container, the card around the list, the toolbar and topPanel are only checked for
 * presence. The first missing id is thrown; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.card.MaterialCardView;
import com.tibok.app.R;

import app.util.ViewFinder;

public final class SearchBooksScreen implements ViewBinding {
    @NonNull
    public final CoordinatorLayout rootView;

    @NonNull
    public final TextView cancel;

    @NonNull
    public final EpoxyRecyclerView rvSearchBooks;

    @NonNull
    public final AppCompatEditText searchView;

    @NonNull
    public final AppCompatImageView searchViewCancel;

    public SearchBooksScreen(@NonNull CoordinatorLayout rootView, @NonNull TextView cancel,
            @NonNull EpoxyRecyclerView rvSearchBooks, @NonNull AppCompatEditText searchView,
            @NonNull AppCompatImageView searchViewCancel) {
        this.rootView = rootView;
        this.cancel = cancel;
        this.rvSearchBooks = rvSearchBooks;
        this.searchView = searchView;
        this.searchViewCancel = searchViewCancel;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBooksScreen bind(@NonNull View rootView) {
        int id;
        // Any null lookup breaks out with id still set to that view, so the exception names the
        // first absent one.
        missingId: {
            id = R.id.cancel;
            TextView cancel = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (cancel == null) {
                break missingId;
            }

            // The FrameLayout must exist but is not kept.
            id = R.id.container;
            FrameLayout container = (FrameLayout) ViewFinder.findChildViewById(id, rootView);
            if (container == null) {
                break missingId;
            }

            // Like the container above, this card must be present but is not stored.
            id = R.id.rv_container;
            MaterialCardView rvContainer = (MaterialCardView) ViewFinder.findChildViewById(id, rootView);
            if (rvContainer == null) {
                break missingId;
            }

            id = R.id.rv_search_books;
            EpoxyRecyclerView rvSearchBooks = (EpoxyRecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (rvSearchBooks == null) {
                break missingId;
            }

            id = R.id.search_view;
            AppCompatEditText searchView = (AppCompatEditText) ViewFinder.findChildViewById(id, rootView);
            if (searchView == null) {
                break missingId;
            }

            id = R.id.search_view_cancel;
            AppCompatImageView searchViewCancel = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (searchViewCancel == null) {
                break missingId;
            }

            // The toolbar is required but not exposed on this binding, unlike in the other screens
            // that store it.
            id = R.id.toolbar;
            Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(id, rootView);
            if (toolbar == null) {
                break missingId;
            }

            // This id comes from another package's R class; a layout that lacks it fails binding.
            id = com.appsflyer.R.id.topPanel;
            AppBarLayout topPanel = (AppBarLayout) ViewFinder.findChildViewById(id, rootView);
            if (topPanel == null) {
                break missingId;
            }

            // A root that is not a CoordinatorLayout throws ClassCastException only here, after
            // every lookup succeeded.
            return new SearchBooksScreen((CoordinatorLayout) rootView, cancel, rvSearchBooks, searchView, searchViewCancel);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
