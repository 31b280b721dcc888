/*
 * Wraps the views of a book item layout whose root is a ConstraintLayout, so callers can set the
 * tag, category, cover and name through typed fields. The static bind method looks up every
 * required child by ID in a fixed order and stops at the first one that is absent, throwing with
 * that ID's resource name. If all are found it builds the binding, and the constructor only stores
 * the references. getRoot hands back the root for attaching to a parent or list.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

import app.util.ViewFinder;

public final class BookItemBinding2 implements ViewBinding{
    @NonNull
    public final ConstraintLayout root;

    @NonNull
    public final TextView bookTag;

    @NonNull
    public final TextView book1Category;

    @NonNull
    public final ShapeableImageView book1Cover;

    @NonNull
    public final TextView book1Name;


    public BookItemBinding2(@NonNull ConstraintLayout root,
            @NonNull TextView bookTag,
            @NonNull TextView book1Category, @NonNull ShapeableImageView book1Cover,
            @NonNull TextView book1Name) {
        this.root = root;
        this.bookTag = bookTag;
        this.book1Category = book1Category;
        this.book1Cover = book1Cover;
        this.book1Name = book1Name;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static BookItemBinding2 bind(@NonNull View view) {

        // id is set just before each lookup, so after a break it names the view that was missing.
        // For example, if the guideline is found but book_tag is not, id holds R.id.book_tag when
        // the throw runs.
        int id;
        missingId:
        {
            id = R.id._book_item_2_guideline;
            // The guideline must be present for bind to succeed, but it is not kept in the
            // binding.
            Guideline guideline = (Guideline) ViewFinder.findChildViewById(R.id._book_item_2_guideline,view);
            if (guideline == null) {
                break missingId;
            }
            id = R.id.book_tag;
            TextView bookTag = (TextView) ViewFinder.findChildViewById(R.id.book_tag,view);
            if (bookTag == null) {
                break missingId;
            }

            id = R.id.store_item_book_category;
            TextView book1Category = (TextView) ViewFinder.findChildViewById(R.id.store_item_book_category,view);
            if (book1Category == null) {
                break missingId;
            }

            id = R.id.store_item_book_cover;
            ShapeableImageView book1Cover = (ShapeableImageView) ViewFinder.findChildViewById(R.id.store_item_book_cover,view);
            if (book1Cover == null) {
                break missingId;
            }

            id = R.id.store_item_book_name;
            TextView book1Name = (TextView) ViewFinder.findChildViewById(R.id.store_item_book_name,view);
            if (book1Name == null) {
                break missingId;
            }

            // The root is cast only after every child has been found. A root that is not a
            // ConstraintLayout therefore fails here with ClassCastException, not with the
            // missing-view exception.
            return new BookItemBinding2((ConstraintLayout) view, bookTag, book1Category,
                    book1Cover, book1Name);
        }
        // Reached only through a break. getResourceName turns the int ID into its full
        // package:type/entry name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
