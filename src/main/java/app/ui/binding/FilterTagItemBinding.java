/*
 * Binds a displayed filter tag: a LinearLayoutCompat root holding a clear icon and a word text.
 * inflate passes the parent only for layout parameters and does not attach the view. It then hands
 * the view to bind, which requires both children and reports the first missing one by resource
 * name.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

public final class FilterTagItemBinding implements ViewBinding {

    /**
     * 根视图
     */
    @NonNull
    public final LinearLayoutCompat root;

    /**
     * 清除图标
     */
    @NonNull
    public final AppCompatImageView clearIcon;

    /**
     * 文字
     */
    @NonNull
    public final TextView word;

    public FilterTagItemBinding(
        @NonNull LinearLayoutCompat root,
        @NonNull AppCompatImageView clearIcon,
        @NonNull TextView word
    ) {
        this.root = root;
        this.clearIcon = clearIcon;
        this.word = word;
    }

    @Override
    @NonNull
    public View getRoot() {
        return root;
    }

    /**
     * The parent lets the root's layout_ attributes resolve against it, while attachToRoot false
     * leaves adding the view to the caller.
     */
    @NonNull
    public static FilterTagItemBinding inflate(@NonNull LayoutInflater inflater,
                                               @NonNull LinearLayoutCompat parent) {
        return bind(inflater.inflate(R.layout.item_filter_search_display, parent, false));
    }

    /**
     * Binds views (lookup view ids).
     */
    @NonNull
    public static FilterTagItemBinding bind(@NonNull View rootView) {
        // Set ahead of each lookup. For example, if item_clear resolves but item_word is null, the
        // break leaves id at R.id.item_word and the message names it.
        int id;
        missingId:
        {
            id = R.id.item_clear;
            final AppCompatImageView clearIcon = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (clearIcon == null) {
                break missingId;
            }

            id = R.id.item_word;
            final TextView word = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (word == null) {
                break missingId;
            }

            // The root is cast, so a layout whose root is not a LinearLayoutCompat throws
            // ClassCastException.
            return new FilterTagItemBinding((LinearLayoutCompat) rootView, clearIcon, word);
        }
        final String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
