/*
 * Binds a recommendation dialog layout: a close button and an EpoxyRecyclerView for the book list,
 * under a ConstraintLayout root. bind looks up the button first and the list second, so a layout
 * missing both reports btn_close. getRoot returns the root for attaching.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.airbnb.epoxy.EpoxyRecyclerView;
import com.tibok.app.R;

import app.util.ViewFinder;

public final class RecommendDialog implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final AppCompatImageButton btnClose;

    @NonNull
    public final EpoxyRecyclerView rvRecommendBookList;

    public RecommendDialog(@NonNull ConstraintLayout rootView,
            @NonNull AppCompatImageButton btnClose,
            @NonNull EpoxyRecyclerView rvRecommendBookList) {
        this.rootView = rootView;
        this.btnClose = btnClose;
        this.rvRecommendBookList = rvRecommendBookList;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static RecommendDialog bind(@NonNull View rootView) {
        int id;
        // Either lookup returning null breaks out with id set to that view. The code after the
        // block then throws with its resource name.
        missingId: {
            id = R.id.btn_close;
            AppCompatImageButton btnClose = (AppCompatImageButton) ViewFinder.findChildViewById(id, rootView);
            if (btnClose == null) {
                break missingId;
            }

            id = R.id.rv_recommend_book_list;
            EpoxyRecyclerView rvRecommendBookList = (EpoxyRecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (rvRecommendBookList == null) {
                break missingId;
            }

            // The root cast happens only after both children are found; a root that is not a
            // ConstraintLayout throws ClassCastException here.
            return new RecommendDialog((ConstraintLayout) rootView, btnClose,
                    rvRecommendBookList);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
