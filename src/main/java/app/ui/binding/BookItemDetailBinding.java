/*
 * Wraps the views of a book detail item: the tag flow layout, the divider, the cover and its
 * container, the expandable description, the name, a total count text, and a nested total-count
 * section with its own TotalPvBinding. bind checks each required ID in order and throws, naming
 * the first one it can't find. The nested section is bound by passing the child found under
 * layout_total_pv to TotalPvBinding.bind. The barrier and the tag container must exist for bind to
 * succeed but are not kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

import app.util.ViewFinder;
import elritix.io.component.widget.CustomExpandableTextView;
import elritix.io.component.widget.FlowLayout;

public final class BookItemDetailBinding implements ViewBinding {
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final FlowLayout bookTagLayout;

    @NonNull
    public final View itemDivider;

    @NonNull
    public final TextView name;

    @NonNull
    public final ShapeableImageView cover;

    @NonNull
    public final ConstraintLayout coverLayout;

    @NonNull
    public final CustomExpandableTextView description;

    /**
     * The nested binding's own text is reached as pvSection.totalPv. It is a different view from
     * the totalPv field below, which comes from R.id.total_pv in this layout.
     */
    @NonNull
    public final TotalPvBinding pvSection;

    @NonNull
    public final TextView totalPv;

    /**
     * The parameter order differs from the order the fields are declared in (pvSection fourth,
     * name eighth). bind passes its arguments in this constructor order, so reordering one side
     * means updating the other.
     */
    public BookItemDetailBinding(@NonNull ConstraintLayout root,
            @NonNull FlowLayout bookTagLayout, @NonNull View itemDivider, @NonNull TotalPvBinding pvSection, @NonNull ShapeableImageView cover,
            @NonNull ConstraintLayout coverLayout, @NonNull CustomExpandableTextView description, @NonNull TextView name,
            @NonNull TextView totalPv) {
        this.root = root;
        this.pvSection = pvSection;
        this.bookTagLayout = bookTagLayout;
        this.itemDivider = itemDivider;
        this.cover = cover;
        this.coverLayout = coverLayout;
        this.description = description;
        this.name = name;
        this.totalPv = totalPv;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static BookItemDetailBinding bind(@NonNull View view) {

        // id tracks the lookup in progress, so the exception at the end names the first absent
        // view. For example, if only item_divider is missing, the message carries its resource
        // name.
        int id;
        missingId:
        {
            // The barrier must be present but is not stored in the binding.
            id = R.id.barrier_bottom;
            Barrier barrierBottom = (Barrier) ViewFinder.findChildViewById(R.id.barrier_bottom,view);
            if (barrierBottom == null) {
                break missingId;
            }

            id = R.id.book_tag_layout;
            FlowLayout bookTagLayout = (FlowLayout) ViewFinder.findChildViewById(R.id.book_tag_layout,view);
            if (bookTagLayout == null) {
                break missingId;
            }

            // The tag container is checked only for presence. Callers reach the tags through
            // bookTagLayout.
            id = R.id.book_tag_layout_container;
            ConstraintLayout bookTagLayoutContainer = (ConstraintLayout) ViewFinder.findChildViewById(R.id.book_tag_layout_container,view);
            if (bookTagLayoutContainer == null) {
                break missingId;
            }

            id = R.id.item_divider;
            View itemDivider = ViewFinder.findChildViewById(R.id.item_divider,view);
            if (itemDivider == null) {
                break missingId;
            }

            id = R.id.layout_total_pv;
            View pvSection = ViewFinder.findChildViewById(R.id.layout_total_pv,view);
            // The section is found as a plain View, because TotalPvBinding.bind does the cast to
            // its own root type.
            if (pvSection == null) break missingId;
            // If tv_total_pv is missing inside the section, TotalPvBinding.bind throws its own
            // exception naming tv_total_pv. That exception leaves this method at once, and the
            // remaining lookups below never run.
            TotalPvBinding pvBinding = TotalPvBinding.bind(pvSection);

            id = R.id.store_item_book_cover;
            ShapeableImageView cover = (ShapeableImageView) ViewFinder.findChildViewById(R.id.store_item_book_cover,view);
            if (cover == null) {
                break missingId;
            }

            id = R.id.store_item_book_cover_layout;
            ConstraintLayout coverLayout = (ConstraintLayout) ViewFinder.findChildViewById(R.id.store_item_book_cover_layout,view);
            if (coverLayout == null) {
                break missingId;
            }

            id = R.id.store_item_book_desc;
            CustomExpandableTextView description = (CustomExpandableTextView) ViewFinder.findChildViewById(R.id.store_item_book_desc,view);
            if (description == null) {
                break missingId;
            }

            id = R.id.store_item_book_name;
            TextView name = (TextView) ViewFinder.findChildViewById(R.id.store_item_book_name,view);
            if (name == null) {
                break missingId;
            }

            // R.id.total_pv is looked up in this layout and is not the same ID as tv_total_pv
            // inside the nested section.
            id = R.id.total_pv;
            TextView totalPv = (TextView) ViewFinder.findChildViewById(R.id.total_pv,view);
            if (totalPv == null) {
                break missingId;
            }

            // The root cast happens last. A root of the wrong type fails with ClassCastException
            // only after all children were found.
            return new BookItemDetailBinding((ConstraintLayout) view,
                    bookTagLayout, itemDivider, pvBinding, cover, coverLayout, description, name,
                    totalPv);
        }
        // Reached only through a break, with id naming the view that was missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
