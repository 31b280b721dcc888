/*
 * Binds a title row: one required TextView, found by id under a ConstraintLayout root. bind
 * returns it, or throws with its resource name if it is absent.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;

import app.util.ViewFinder;

public final class ItemTitleItem implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    @NonNull
    public final TextView itemTitle;

    public ItemTitleItem(@NonNull ConstraintLayout rootView, @NonNull TextView itemTitle) {
        this.rootView = rootView;
        this.itemTitle = itemTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemTitleItem bind(@NonNull View rootView) {
        // With a single lookup no labelled block is needed; the error is thrown directly, naming
        // item_title through the root's resources.
        int id = R.id.item_title;
        TextView itemTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
        if (itemTitle == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast comes after the lookup, so a missing title is reported before a root of the
        // wrong type would fail.
        return new ItemTitleItem((ConstraintLayout) rootView, itemTitle);
    }
}
