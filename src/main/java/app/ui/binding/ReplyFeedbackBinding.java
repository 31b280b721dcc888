/*
 * Binds the reply-to-feedback panel: an image count, a close button and its title, a character
 * count, a text input, a submit button and an image grid. bind resolves them in that order, and
 * the first null lookup leaves id on that view so the NullPointerException after the block names
 * it. Every view except the close title is kept in a final field. The constructor only assigns, so
 * the non-null guarantee depends on going through bind.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

/**
 * 回复反馈
 */
public final class ReplyFeedbackBinding implements ViewBinding {

    /**
     * 根视图
     */
    @NonNull
    public final ConstraintLayout root;

    /**
     * 图片个数
     */
    @NonNull
    public final TextView imgGridCount;

    /**
     * 关闭按钮
     */
    @NonNull
    public final AppCompatImageView replyClose;

    /**
     * Text view bound from R.id.reply_feed_back_edit_count; bind fails if it is absent.
     */
    @NonNull
    public final TextView counting;

    /**
     * Input bound from R.id.reply_feed_back_edit_input and typed as AppCompatEditText, so the
     * layout must use that class or a subclass, or the cast in bind throws.
     */
    @NonNull
    public final AppCompatEditText editInput;

    /**
     * 提交
     */
    @NonNull
    public final TextView submitButton;

    /**
     * 图片列表
     */
    @NonNull
    public final RecyclerView imgGrid;

    /**
     * Arguments map one-to-one onto fields, in the same order bind passes them.
     */
    public ReplyFeedbackBinding(
        @NonNull ConstraintLayout root,
        @NonNull TextView imgGridCount,
        @NonNull AppCompatImageView replyClose,
        @NonNull TextView counting,
        @NonNull AppCompatEditText editInput,
        @NonNull TextView submitButton,
        @NonNull RecyclerView imgGrid
    ) {
        this.root = root;
        this.imgGridCount = imgGridCount;
        this.replyClose = replyClose;
        this.counting = counting;
        this.editInput = editInput;
        this.submitButton = submitButton;
        this.imgGrid = imgGrid;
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
    public static ReplyFeedbackBinding bind(@NonNull View rootView) {
        // Holds the id of the lookup in progress, and after a break it still carries that id. For
        // example, a missing reply_close stops binding before the title and any later views are
        // searched.
        int id;
        missingId:
        {
            id = R.id.img_grid_count;
            TextView imgGridCount = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (imgGridCount == null) {
                break missingId;
            }

            id = R.id.reply_close;
            AppCompatImageView replyClose = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (replyClose == null) {
                break missingId;
            }

            // The close title must exist but is only checked, not stored.
            id = R.id.reply_close_title;
            TextView replyCloseTitle = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (replyCloseTitle == null) {
                break missingId;
            }

            id = R.id.reply_feed_back_edit_count;
            TextView counting = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (counting == null) {
                break missingId;
            }

            id = R.id.reply_feed_back_edit_input;
            AppCompatEditText editInput = (AppCompatEditText) ViewFinder.findChildViewById(id, rootView);
            if (editInput == null) {
                break missingId;
            }

            id = R.id.reply_feed_back_submit;
            TextView submitButton = (TextView) ViewFinder.findChildViewById(id, rootView);
            if (submitButton == null) {
                break missingId;
            }

            id = R.id.reply_img_grid;
            RecyclerView imgGrid = (RecyclerView) ViewFinder.findChildViewById(id, rootView);
            if (imgGrid == null) {
                break missingId;
            }

            // A root that is not a ConstraintLayout makes this cast throw ClassCastException
            // instead of the missing-view error.
            return new ReplyFeedbackBinding((ConstraintLayout) rootView,
                                            imgGridCount,
                                            replyClose,
                                            counting,
                                            editInput,
                                            submitButton,
                                            imgGrid);
        }
        // The resource name lookup makes the message readable, in package:id/name form.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
