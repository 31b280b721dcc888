/*
 * Binds a discounted store section header whose root is a ConstraintLayout and exposes a countdown
 * LimitChronometer, a hint, a more link, a name and a banner image. bind casts the root once, as
 * contentLayout, before the lookups. It then resolves five ids in order and builds the binding
 * only when none is null.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.framework.common.widgets.LimitChronometer;

import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class StoreItemDiscountBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView banner;

  @NonNull
  public final LimitChronometer chronometer;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView hint;

  @NonNull
  public final AppCompatTextView more;

  @NonNull
  public final TextView nameText;

  /**
   * The parameters run contentLayout, chronometer, hint, more, nameText, banner, which differs
   * from the field order, so callers of this constructor must follow the parameter list.
   */
  public StoreItemDiscountBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout contentLayout, @NonNull LimitChronometer chronometer,
      @NonNull TextView hint, @NonNull AppCompatTextView more, @NonNull TextView nameText,
      @NonNull ShapeableImageView banner) {
    this.rootView = rootView;
    this.chronometer = chronometer;
    this.contentLayout = contentLayout;
    this.hint = hint;
    this.more = more;
    this.nameText = nameText;
    this.banner = banner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemDiscountBinding bind(@NonNull View rootView) {
    // This early cast throws ClassCastException before any lookup if the root is not a
    // ConstraintLayout.
    ConstraintLayout contentLayout = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.store_item_title_discount_chronometer;
      LimitChronometer chronometer = (LimitChronometer) ViewFinder.findChildView(id, rootView);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.store_item_title_hint;
      TextView hint = (TextView) ViewFinder.findChildView(id, rootView);
      if (hint == null) {
        break missingId;
      }

      id = R.id.store_item_title_more;
      AppCompatTextView more = (AppCompatTextView) ViewFinder.findChildView(id, rootView);
      if (more == null) {
        break missingId;
      }

      id = R.id.store_item_title_name;
      TextView nameText = (TextView) ViewFinder.findChildView(id, rootView);
      if (nameText == null) {
        break missingId;
      }

      // The banner is looked up last, under title_banner rather than under a store_item_title id.
      id = R.id.title_banner;
      ShapeableImageView banner = (ShapeableImageView) ViewFinder.findChildView(id, rootView);
      if (banner == null) {
        break missingId;
      }

      // rootView and contentLayout receive the same object, so both fields refer to the root.
      return new StoreItemDiscountBinding((ConstraintLayout) rootView, contentLayout, chronometer,
          hint, more, nameText, banner);
    }
    // Example: if store_item_title_more is missing, the chronometer and hint are found first and
    // the message names store_item_title_more.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
