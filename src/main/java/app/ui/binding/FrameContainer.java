/*
 * Wraps a bare FrameLayout root with no child lookups, so bind only checks for null and casts.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class FrameContainer implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    public FrameContainer(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameContainer bind(@NonNull View rootView) {
        // Casting null succeeds silently. Without this check, a null root would be stored and
        // getRoot would return null.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        return new FrameContainer((FrameLayout) rootView);
    }
}
