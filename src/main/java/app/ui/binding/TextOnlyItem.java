/*
 * Wraps a layout whose root is itself a single TextView, and exposes that view twice: as rootView
 * and as textView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class TextOnlyItem implements ViewBinding {
    @NonNull
    public final TextView rootView;

    @NonNull
    public final TextView textView;

    public TextOnlyItem(@NonNull TextView rootView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.textView = textView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static TextOnlyItem bind(@NonNull View rootView) {
        // Without this check, a null root would pass the cast and be stored in both fields.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root is cast once; a root that is not a TextView fails here with ClassCastException.
        TextView textView = (TextView) rootView;

        return new TextOnlyItem(textView, textView);
    }
}
