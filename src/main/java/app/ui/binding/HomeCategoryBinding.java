/*
 * Checks that the home category scroller contains its inner LinearLayout, then wraps the
 * HorizontalScrollView root. With only one required child, bind throws directly instead of using a
 * labelled block.
 */
package app.ui.binding;

import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

/**
 * 首页分类
 */
public final class HomeCategoryBinding implements ViewBinding {

    /**
     * 根视图
     */
    @NonNull
    public final HorizontalScrollView root;

    public HomeCategoryBinding(@NonNull HorizontalScrollView root) {
        this.root = root;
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
    public static HomeCategoryBinding bind(@NonNull View rootView) {
        // The container must exist for binding to succeed, though only the scroll view root is
        // stored.
        int id = R.id.home_category_container;
        LinearLayout homeCategoryContainer = (LinearLayout) ViewFinder.findChildViewById(id, rootView);
        if (homeCategoryContainer == null) {
            String missingId = rootView.getResources().getResourceName(id);
            throw new NullPointerException("Missing required view with ID: ".concat(missingId));
        }

        // The cast throws ClassCastException if the root is not a HorizontalScrollView.
        HorizontalScrollView view = (HorizontalScrollView) rootView;
        return new HomeCategoryBinding(view);
    }

}
