/*
 * Binds a notification card. bind resolves the content text, a title text and the view button in
 * that order, stopping at the first null with a NullPointerException naming its id. The title must
 * be present, but only the content and the button are stored alongside the MaterialCardView root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.google.android.material.card.MaterialCardView;
import com.tibok.app.R;

/**
 * 通知卡片
 */
public final class NotifierCardBinding implements ViewBinding {

    /**
     * 根视图
     */
    @NonNull
    public final MaterialCardView root;

    /**
     * 通知内容
     */
    @NonNull
    public final TextView content;

    /**
     * 查看按钮
     */
    @NonNull
    public final TextView viewButton;

    /**
     * Stores the references directly; presence is checked in bind.
     */
    public NotifierCardBinding(
        @NonNull MaterialCardView root,
        @NonNull TextView content, @NonNull TextView viewButton
    ) {
        this.root = root;
        this.content = content;
        this.viewButton = viewButton;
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
    public static NotifierCardBinding bind(@NonNull View rootView) {
        int id;
        missingId:
        {
            id = R.id.notifier_content;
            TextView content = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (content == null) {
                break missingId;
            }

            // Required for binding even though no field holds it, so a layout missing it fails
            // here, after content was found.
            id = R.id.notifier_title;
            TextView title = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (title == null) {
                break missingId;
            }

            id = R.id.notifier_view_button;
            TextView viewButton = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (viewButton == null) {
                break missingId;
            }

            // The root is cast to MaterialCardView, which throws ClassCastException for any other
            // root type.
            return new NotifierCardBinding((MaterialCardView) rootView, content, viewButton);
        }
        // For example, a layout with no notifier_view_button child ends here with id still set to
        // that view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
