/*
 * Holds typed references to the views of the book introduction layout so callers skip repeated
 * lookups. The static bind method checks each required child id in a fixed order. The first lookup
 * that returns null ends binding with a NullPointerException that names that id. On success the
 * constructor stores the views in final fields, and getRoot hands back the root for the
 * ViewBinding contract.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.app.reader.BookIntroItemTextView;
import app.util.ViewFinder;

import com.tibok.app.R;

/**
 * 书籍简介
 */
public final class BookIntroBinding implements ViewBinding {

    /**
     * 根视图
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * 简介文字
     */
    @NonNull
    public final BookIntroItemTextView bookIntro;

    /**
     * 下标
     */
    @NonNull
    public final ImageView flagBottom;

    /**
     * 上标
     */
    @NonNull
    public final ImageView flagTop;

    /**
     * 同为根视图
     */
    @NonNull
    public final ConstraintLayout container;

    /**
     * Stores the given views as they are and does no checks, so the non-null guarantee comes only
     * from going through bind.
     */
    public BookIntroBinding(
        @NonNull ConstraintLayout root, @NonNull BookIntroItemTextView bookIntro,
        @NonNull ImageView flagBottom, @NonNull ImageView flagTop,
        @NonNull ConstraintLayout container
    ) {
        this.root = root;
        this.bookIntro = bookIntro;
        this.flagBottom = flagBottom;
        this.flagTop = flagTop;
        this.container = container;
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
    public static BookIntroBinding bind(@NonNull View rootView) {
        // Holds the id of the view being looked up and is set before each lookup, so after a break
        // it still names the missing view. For example, if book_intro resolves but the flag-bottom
        // lookup returns null, the message ends in that view's resource name, in
        // package:id/book_intro_flag_bottom form.
        int id;
        missingId:
        {
            id = R.id.book_intro;
            BookIntroItemTextView bookIntro = (BookIntroItemTextView) ViewFinder.findChildViewById(id, rootView);
            if (bookIntro == null) {
                break missingId;
            }

            id = R.id.book_intro_flag_bottom;
            ImageView flagBottom = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (flagBottom == null) {
                break missingId;
            }

            id = R.id.book_intro_flag_top;
            ImageView flagTop = (ImageView) ViewFinder.findChildViewById(id, rootView);
            if (flagTop == null) {
                break missingId;
            }

            id = R.id.book_intro_layout;
            ConstraintLayout container = (ConstraintLayout) ViewFinder.findChildViewById(id, rootView);
            if (container == null) {
                break missingId;
            }

            // This view must also exist or binding fails, though no field keeps it.
            id = R.id.line_view;
            View lineViewLayer = ViewFinder.findChildViewById(id, rootView);
            if (lineViewLayer == null) {
                break missingId;
            }

            // Casting the root to ConstraintLayout throws ClassCastException if the layout's root
            // is another type.
            return new BookIntroBinding((ConstraintLayout) rootView,
                                        bookIntro,
                                        flagBottom,
                                        flagTop,
                                        (ConstraintLayout) rootView);
        }
        // Only a break reaches this point, so id is the first required id whose lookup came back
        // null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
