/*
 * Binds a subcategory row. bind requires a title text and a separator view inside a
 * LinearLayoutCompat root, and stores both. The first one whose lookup returns null triggers a
 * NullPointerException naming its id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

/**
 * 子分类条目
 */
public final class SubClassItemBinding implements ViewBinding {

    /**
     * 根视图
     */
    @NonNull
    public final LinearLayoutCompat root;

    /**
     * 分类标题
     */
    @NonNull
    public final TextView subclass;

    /**
     * Separator under R.id.sub_class_line, kept as a plain View, so any widget type is accepted
     * there.
     */
    @NonNull
    public final View subClassLine;

    /**
     * Does no checks; bind is what ensures the arguments are non-null.
     */
    public SubClassItemBinding(
        @NonNull LinearLayoutCompat root,
        @NonNull TextView subclass, @NonNull View subClassLine
    ) {
        this.root = root;
        this.subclass = subclass;
        this.subClassLine = subClassLine;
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
    public static SubClassItemBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.item_subclass;
            TextView subclass = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (subclass == null) {
                break missingId;
            }

            id = R.id.sub_class_line;
            // There is no cast here, unlike the title, so only absence can fail this step.
            View subClassLine = ViewFinder.findChildViewById(id, rootView);
            if (subClassLine == null) {
                break missingId;
            }

            // The root cast throws ClassCastException if the row root is not a LinearLayoutCompat.
            return new SubClassItemBinding((LinearLayoutCompat) rootView,
                                           subclass,
                                           subClassLine);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
