/*
 * Binds a book search-result row: a cover image, name and description texts, and a
 * LineLimitFlowLayout, under a ConstraintLayout root. bind checks the four children in id order
 * and throws with the first missing name. Otherwise it passes them to a constructor whose
 * parameter order differs from the field order.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.LineLimitFlowLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

import app.util.ViewFinder;

public final class SearchBookItem implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final LineLimitFlowLayout searchItemBookFl;

    @NonNull
    public final ShapeableImageView tagItemBookCover;

    @NonNull
    public final TextView tagItemBookDesc;

    @NonNull
    public final TextView tagItemBookName;

    /**
     * The parameters start with the two TextViews, description then name, before the root.
     * Swapping those two arguments still compiles because both are TextView, so callers must keep
     * this order.
     */
    public SearchBookItem(@NonNull TextView tagItemBookDesc, @NonNull TextView tagItemBookName,
            @NonNull ConstraintLayout rootView, @NonNull LineLimitFlowLayout searchItemBookFl,
            @NonNull ShapeableImageView tagItemBookCover) {
        this.rootView = rootView;
        this.searchItemBookFl = searchItemBookFl;
        this.tagItemBookCover = tagItemBookCover;
        this.tagItemBookDesc = tagItemBookDesc;
        this.tagItemBookName = tagItemBookName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static SearchBookItem bind(@NonNull View rootView) {
        int id;
        // A failed lookup breaks with id left at that view, and the message after the block
        // reports it.
        missingId: {
            id = R.id.search_item_book_fl;
            LineLimitFlowLayout searchItemBookFl = (LineLimitFlowLayout) ViewFinder.findChildViewById(id, rootView);
            if (searchItemBookFl == null) {
                break missingId;
            }

            id = R.id.tag_item_book_cover;
            ShapeableImageView tagItemBookCover = (ShapeableImageView) ViewFinder.findChildViewById(id, rootView);
            if (tagItemBookCover == null) {
                break missingId;
            }

            id = R.id.tag_item_book_desc;
            TextView tagItemBookDesc = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tagItemBookDesc == null) {
                break missingId;
            }

            id = R.id.tag_item_book_name;
            TextView tagItemBookName = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (tagItemBookName == null) {
                break missingId;
            }

            // Arguments follow the constructor's order, not the lookup order: description and name
            // go first, then the cast root.
            return new SearchBookItem(tagItemBookDesc, tagItemBookName, (ConstraintLayout) rootView,
                    searchItemBookFl, tagItemBookCover);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
