/*
 * Binds the share dialog: a LinearLayoutCompat root with two share buttons, a cancel button and a
 * title. bind checks the ids in that order and throws a NullPointerException with the first
 * missing id's resource name. The title is required, but only the three buttons are stored with
 * the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.google.android.material.textview.MaterialTextView;
import com.tibok.app.R;

/**
 * 分享
 */
public final class ShareDialogBinding implements ViewBinding {

    /**
     * 根视图
     */
    @NonNull
    public final LinearLayoutCompat root;

    /**
     * Facebook
     */
    @NonNull
    public final MaterialTextView shareFacebook;

    /**
     * 其他
     */
    @NonNull
    public final MaterialTextView shareOthers;

    /**
     * 取消
     */
    @NonNull
    public final AppCompatTextView cancelButton;

    /**
     * Only assigns; the presence of each view is checked in bind.
     */
    public ShareDialogBinding(
        @NonNull LinearLayoutCompat root,
        @NonNull MaterialTextView shareFacebook,
        @NonNull MaterialTextView shareOthers,
        @NonNull AppCompatTextView cancelButton
    ) {
        this.root = root;
        this.shareFacebook = shareFacebook;
        this.shareOthers = shareOthers;
        this.cancelButton = cancelButton;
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
    public static ShareDialogBinding bind(@NonNull View rootView) {
        // Keeps the id currently being resolved. For example, if both share buttons are found but
        // the cancel button is not, id is R.id.cancel_button when the block is left.
        int id;
        missingId:
        {
            // Checked first, so a layout lacking both share buttons reports btn_fb.
            id = R.id.btn_fb;
            MaterialTextView shareFacebook = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);
            if (shareFacebook == null) {
                break missingId;
            }

            id = R.id.btn_others;
            MaterialTextView shareOthers = (MaterialTextView) ViewFinder.findChildViewById(id, rootView);
            if (shareOthers == null) {
                break missingId;
            }

            // These last two ids name shared views (the second from another package's R class).
            // The views must exist under those ids, or bind() throws.
            id = R.id.cancel_button;
            AppCompatTextView cancelButton = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (cancelButton == null) {
                break missingId;
            }

            // A title view of another widget type makes this cast throw ClassCastException instead
            // of reaching the null check.
            id = com.appsflyer.R.id.title;
            AppCompatTextView title = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (title == null) {
                break missingId;
            }

            // The root cast fails with ClassCastException for a root that is not a
            // LinearLayoutCompat.
            return new ShareDialogBinding((LinearLayoutCompat) rootView,
                                          shareFacebook,
                                          shareOthers,
                                          cancelButton);
        }
        // Only a break reaches this point, so id names a view whose lookup returned null.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

}
