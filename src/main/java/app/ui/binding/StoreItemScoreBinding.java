/*
 * Checks that a book item layout has its guideline, category, cover, image card, name and score
 * views, then binds only the ConstraintLayout root. bind throws, naming the first missing ID.
 * Since no child is kept, callers reach these views through getRoot and their own lookups.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;

import app.util.ViewFinder;

public final class StoreItemScoreBinding implements ViewBinding{
    public final ConstraintLayout rootView;

    public StoreItemScoreBinding(ConstraintLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    public final View getRoot() {
        return rootView;
    }

    /**
     * All six child lookups only prove the views exist. The constructor receives just the root.
     */
    @NonNull
    public static StoreItemScoreBinding bind(@NonNull View rootView) {

        // id follows the lookup in progress. For example, if only store_item_book_score is absent,
        // id holds R.id.store_item_book_score at the throw.
        int id;
        missingId:
        {
            id = R.id._book_item_2_guideline;
            Guideline guideline = (Guideline) ViewFinder.findChildViewById(R.id._book_item_2_guideline,rootView);
            if (guideline == null) {
                break missingId;
            }

            id = R.id.store_item_book_category;
            AppCompatTextView category = (AppCompatTextView) ViewFinder.findChildViewById(R.id.store_item_book_category,rootView);
            if (category == null) {
                break missingId;
            }

            id = R.id.store_item_book_cover;
            // Cast to AppCompatImageView here. A view under this ID that is not an
            // AppCompatImageView or a subclass raises ClassCastException, not the missing-view
            // exception.
            AppCompatImageView cover = (AppCompatImageView) ViewFinder.findChildViewById(R.id.store_item_book_cover,rootView);
            if (cover == null) {
                break missingId;
            }

            id = R.id.store_item_book_image;
            // The card is a separate view from the cover image. Both must be present.
            CardView image = (CardView) ViewFinder.findChildViewById(R.id.store_item_book_image,rootView);
            if (image == null) {
                break missingId;
            }

            id = R.id.store_item_book_name;
            AppCompatTextView name = (AppCompatTextView) ViewFinder.findChildViewById(R.id.store_item_book_name,rootView);
            if (name == null) {
                break missingId;
            }

            id = R.id.store_item_book_score;
            AppCompatTextView score = (AppCompatTextView) ViewFinder.findChildViewById(R.id.store_item_book_score,rootView);
            if (score == null) {
                break missingId;
            }

            // The root cast comes only after all six checks pass.
            return new StoreItemScoreBinding((ConstraintLayout) rootView);
        }
        // Reached only through a break. The message uses the ID left in id.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
}
