/*
 * Binds a user-action dialog layout inside a FrameLayout root: a cover image, title and
 * description texts, and cancel and check actions. The root is also exposed as container. bind
 * finds five children in order and throws naming the first missing one. Otherwise it returns an
 * instance; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;

import app.util.ViewFinder;

public final class UserActionDialog implements ViewBinding {
    @NonNull
    public final FrameLayout rootView;

    @NonNull
    public final TextView dialogActionCancel;

    @NonNull
    public final TextView dialogActionCheck;

    /**
     * The same FrameLayout as rootView; bind takes it from a cast of the root, not from a lookup.
     */
    @NonNull
    public final FrameLayout container;

    @NonNull
    public final AppCompatImageView userActionCover;

    @NonNull
    public final TextView userActionDesc;

    @NonNull
    public final TextView userActionTitle;

    public UserActionDialog(@NonNull FrameLayout rootView, @NonNull TextView dialogActionCancel,
            @NonNull TextView dialogActionCheck, @NonNull FrameLayout container,
            @NonNull AppCompatImageView userActionCover, @NonNull TextView userActionDesc,
            @NonNull TextView userActionTitle) {
        this.rootView = rootView;
        this.dialogActionCancel = dialogActionCancel;
        this.dialogActionCheck = dialogActionCheck;
        this.container = container;
        this.userActionCover = userActionCover;
        this.userActionDesc = userActionDesc;
        this.userActionTitle = userActionTitle;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static UserActionDialog bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the failed lookup, so the exception after the block reports the
        // first absent child.
        missingId: {
            id = R.id.dialog_action_cancel;
            TextView dialogActionCancel = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (dialogActionCancel == null) {
                break missingId;
            }

            id = R.id.dialog_action_check;
            TextView dialogActionCheck = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (dialogActionCheck == null) {
                break missingId;
            }

            // The cast comes after the two action lookups, so a missing action is reported before
            // a root of the wrong type throws ClassCastException.
            FrameLayout container = (FrameLayout) rootView;

            id = R.id.user_action_cover;
            AppCompatImageView userActionCover = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (userActionCover == null) {
                break missingId;
            }

            id = R.id.user_action_desc;
            TextView userActionDesc = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (userActionDesc == null) {
                break missingId;
            }

            id = R.id.user_action_title;
            TextView userActionTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (userActionTitle == null) {
                break missingId;
            }

            // container and rootView both receive the root, so they refer to one object.
            return new UserActionDialog((FrameLayout) rootView, dialogActionCancel,
                    dialogActionCheck, container, userActionCover, userActionDesc, userActionTitle);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
