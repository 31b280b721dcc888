/*
 * Binds a selectable channel row that adds an extra-discount label to the icon, selection mark and
 * name. bind checks four children by id in a fixed order: icon, selected mark, discount label,
 * name. It throws on the first absent one. Otherwise it returns an instance whose layout and
 * rootView are the same ConstraintLayout.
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

public final class ChannelSelectItem implements ViewBinding {
    @NonNull
    public final ConstraintLayout rootView;

    /**
     * Same object as rootView; bind fills both from one cast of the root.
     */
    @NonNull
    public final ConstraintLayout layout;

    @NonNull
    public final AppCompatImageView ivChannelIcon;

    @NonNull
    public final AppCompatImageView ivSelected;

    @NonNull
    public final AppCompatTextView tvChannelExtraDiscount;

    @NonNull
    public final AppCompatTextView tvChannelName;

    public ChannelSelectItem(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
            @NonNull AppCompatImageView ivChannelIcon, @NonNull AppCompatImageView ivSelected,
            @NonNull AppCompatTextView tvChannelExtraDiscount,
            @NonNull AppCompatTextView tvChannelName) {
        this.rootView = rootView;
        this.layout = layout;
        this.ivChannelIcon = ivChannelIcon;
        this.ivSelected = ivSelected;
        this.tvChannelExtraDiscount = tvChannelExtraDiscount;
        this.tvChannelName = tvChannelName;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return rootView;
    }

    @NonNull
    public static ChannelSelectItem bind(@NonNull View rootView) {
        int id;
        // A break leaves id at the failed lookup, so the exception after the block names the first
        // missing view.
        missingId: {
            // Cast before the lookups: a root that is not a ConstraintLayout throws
            // ClassCastException before any id is checked.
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

            // The discount label is required like the other children. A layout without it cannot
            // be bound by this class, even if the other three views are present.
            id = R.id.tv_channel_extra_discount;
            AppCompatTextView tvChannelExtraDiscount = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvChannelExtraDiscount == null) {
                break missingId;
            }

            id = R.id.tv_channel_name;
            AppCompatTextView tvChannelName = (AppCompatTextView) ViewFinder.findChildViewById(id, rootView);
            if (tvChannelName == null) {
                break missingId;
            }

            // rootView and layout receive the same cast object.
            return new ChannelSelectItem((ConstraintLayout) rootView, layout, ivChannelIcon,
                    ivSelected, tvChannelExtraDiscount, tvChannelName);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
