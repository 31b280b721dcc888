/*
 * Binds the message header row, which pairs a title with a mark-all-read text. bind looks up the
 * title, then the read-all view; a null from either ends in a NullPointerException naming that id.
 * On success both views are stored together with the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

/**
 * 消息标题与全部已读
 */
public final class MessageReadAllBinding implements ViewBinding {

    /**
     * 根视图
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * 消息标题
     */
    @NonNull
    public final AppCompatTextView messageTitle;

    /**
     * 已读全部消息
     */
    @NonNull
    public final AppCompatTextView readAllMessage;

    /**
     * Does no validation; bind is the path that guarantees each argument was found.
     */
    public MessageReadAllBinding(
        @NonNull ConstraintLayout root,
        @NonNull AppCompatTextView messageTitle,
        @NonNull AppCompatTextView readAllMessage
    ) {
        this.root = root;
        this.messageTitle = messageTitle;
        this.readAllMessage = readAllMessage;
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
    public static MessageReadAllBinding bind(@NonNull View rootView) {
        // Tracks the id under lookup so the error after the block names the first missing view.
        int id;
        missingId:
        {
            id = R.id.message_title;
            AppCompatTextView messageTitle = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (messageTitle == null) {
                break missingId;
            }

            id = R.id.read_all_message;
            AppCompatTextView readAllMessage = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (readAllMessage == null) {
                break missingId;
            }

            // Casting the root fails with ClassCastException if the layout root is not a
            // ConstraintLayout.
            return new MessageReadAllBinding((ConstraintLayout) rootView,
                                             messageTitle, readAllMessage);
        }
        // Only a break reaches this point, and every break follows an assignment, so id always
        // holds a value here.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
