/*
 * Gives typed access to a channel row: an icon, a selection mark and a name label inside a
 * ConstraintLayout root. bind casts the root and looks up the three children by id in that order.
 * It then either returns a populated instance or throws with the resource name of the first id not
 * found; getRoot returns the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;

import app.util.ViewFinder;

public final class ChannelItem implements ViewBinding {
    /**
     * The row's root; bind stores the same object again in layout.
     */
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * bind sets this from the root itself rather than from a lookup, so it is never a separate
     * child view.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final AppCompatImageView ivChannelIcon;

    @NonNull
    public final AppCompatImageView ivSelected;

    @NonNull
    public final AppCompatTextView tvChannelName;

    public ChannelItem(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
            @NonNull AppCompatImageView ivChannelIcon, @NonNull AppCompatImageView ivSelected,
            @NonNull AppCompatTextView tvChannelName) {
        this.rootView = rootView;
        this.layout = layout;
        this.ivChannelIcon = ivChannelIcon;
        this.ivSelected = ivSelected;
        this.tvChannelName = tvChannelName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChannelItem bind(@NonNull View rootView) {
        int id;
        // Control leaves this block only by returning or by a break. After a break, id still names
        // the lookup that came back null, and that name goes into the error message.
        missingId: {
            // The cast runs before any lookup, so a root of another type fails with
            // ClassCastException rather than the missing-view error.
            ConstraintLayout layout = (ConstraintLayout) rootView;

            id = R.id.iv_channel_icon;
            AppCompatImageView ivChannelIcon = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivChannelIcon == null) {
                break missingId;
            }

            id = R.id.iv_selected;
            AppCompatImageView ivSelected = (AppCompatImageView) ViewFinder.findChildViewById(id, rootView);
            if (ivSelected == null) {
                break missingId;
            }

            id = R.id.tv_channel_name;
            AppCompatTextView tvChannelName = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvChannelName == null) {
                break missingId;
            }

            return new ChannelItem((ConstraintLayout) rootView, layout, ivChannelIcon, ivSelected,
                    tvChannelName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
