/*
 * Binds a row that shows a book name. bind finds one required TextView under a LinearLayoutCompat
 * root and returns both, or throws with the resource name of the missing id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;

import app.util.ViewFinder;

public final class PageBookNameItem implements ViewBinding {
    @NonNull
    public final LinearLayoutCompat rootView;

    @NonNull
    public final TextView pageBookName;

    public PageBookNameItem(@NonNull LinearLayoutCompat rootView, @NonNull TextView pageBookName) {
        this.rootView = rootView;
        this.pageBookName = pageBookName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static PageBookNameItem bind(@NonNull View rootView) {
        int id = R.id.page_book_name;
        TextView pageBookName = (TextView) ViewFinder.findChildViewById(id, rootView);
        // getResourceName turns the numeric id into its package:type/name form for the message.
        // That call runs only when the lookup returned null.
        if (pageBookName == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // Throws ClassCastException if the root is not a LinearLayoutCompat.
        return new PageBookNameItem((LinearLayoutCompat) rootView, pageBookName);
    }
}
