/*
 * Binds a channel list row whose root is a ConstraintLayout and exposes its icon, selection mark,
 * discount text and name. bind casts the root first, then fetches four required children by id in
 * order. It either returns a binding or throws, naming the first id that was not found.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tibok.app.R;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class ChannelItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout layout;

  @NonNull
  public final AppCompatImageView channelIcon;

  @NonNull
  public final AppCompatImageView selectedIcon;

  @NonNull
  public final AppCompatTextView extraDiscountText;

  @NonNull
  public final AppCompatTextView nameText;

  public ChannelItemBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout layout,
      @NonNull AppCompatImageView channelIcon, @NonNull AppCompatImageView selectedIcon,
      @NonNull AppCompatTextView extraDiscountText, @NonNull AppCompatTextView nameText) {
    this.rootView = rootView;
    this.layout = layout;
    this.channelIcon = channelIcon;
    this.selectedIcon = selectedIcon;
    this.extraDiscountText = extraDiscountText;
    this.nameText = nameText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ChannelItemBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root of another type fails with ClassCastException
    // even when every child exists.
    ConstraintLayout layout = (ConstraintLayout) rootView;

    int id;
    // Each null result breaks out of this block with id left at the value of the failing lookup.
    missingId: {
      id = R.id.iv_channel_icon;
      AppCompatImageView channelIcon = (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (channelIcon == null) {
        break missingId;
      }

      id = R.id.iv_selected;
      AppCompatImageView selectedIcon =
          (AppCompatImageView) ViewFinder.findChildView(id, rootView);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.tv_channel_extra_discount;
      AppCompatTextView extraDiscountText =
          (AppCompatTextView) ViewFinder.findChildView(id, rootView);
      if (extraDiscountText == null) {
        break missingId;
      }

      id = R.id.tv_channel_name;
      AppCompatTextView nameText = (AppCompatTextView) ViewFinder.findChildView(id, rootView);
      if (nameText == null) {
        break missingId;
      }

      // The same root object fills both rootView and layout, so the two fields always refer to the
      // same view.
      return new ChannelItemBinding(layout, layout, channelIcon, selectedIcon,
          extraDiscountText, nameText);
    }
    // Example: if tv_channel_extra_discount is missing, both icons are found first, then the break
    // leaves id at R.id.tv_channel_extra_discount and that name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
