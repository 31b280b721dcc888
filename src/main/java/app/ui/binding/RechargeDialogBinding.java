/*
 * Binds a recharge dialog. bind() checks ten ids in order and binds each of the two included event
 * items through EventItemBinding.bind(). It keeps the coupon, description, positive button, close
 * icon and both nested bindings alongside the root ConstraintLayout. Four views, dia_content,
 * dialog_hint_group, dialog_recharge_title and recharge_center, are required but not stored. A
 * missing id ends the checks with a NullPointerException naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

public final class RechargeDialogBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView couponText;

  @NonNull
  public final TextView descText;

  @NonNull
  public final TextView positiveButton;

  @NonNull
  public final EventItemBinding firstInclude;

  @NonNull
  public final EventItemBinding secondInclude;

  @NonNull
  public final ImageView closeIcon;

  public RechargeDialogBinding(@NonNull ConstraintLayout rootView, @NonNull TextView couponText,
      @NonNull TextView descText, @NonNull TextView positiveButton,
      @NonNull EventItemBinding firstInclude, @NonNull EventItemBinding secondInclude,
      @NonNull ImageView closeIcon) {
    this.rootView = rootView;
    this.couponText = couponText;
    this.descText = descText;
    this.positiveButton = positiveButton;
    this.firstInclude = firstInclude;
    this.secondInclude = secondInclude;
    this.closeIcon = closeIcon;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * id is set before each lookup, so the exception names the first absent view. For example, if
   * include2 is missing, id is R.id.include2, and recharge_center and recharge_close are never
   * looked up.
   */
  @NonNull
  public static RechargeDialogBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.dia_content;
      ConstraintLayout diaContent = (ConstraintLayout) ViewFinder.find(R.id.dia_content, rootView);
      if (diaContent == null) {
        break missingId;
      }

      id = R.id.dialog_hint_group;
      ConstraintLayout dialogHintGroup = (ConstraintLayout) ViewFinder.find(R.id.dialog_hint_group, rootView);
      if (dialogHintGroup == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_coupon;
      TextView couponText = (TextView) ViewFinder.find(R.id.dialog_recharge_coupon, rootView);
      if (couponText == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_desc;
      TextView descText = (TextView) ViewFinder.find(R.id.dialog_recharge_desc, rootView);
      if (descText == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_positive;
      TextView positiveButton = (TextView) ViewFinder.find(R.id.dialog_recharge_positive, rootView);
      if (positiveButton == null) {
        break missingId;
      }

      id = R.id.dialog_recharge_title;
      TextView dialogRechargeTitle = (TextView) ViewFinder.find(R.id.dialog_recharge_title, rootView);
      if (dialogRechargeTitle == null) {
        break missingId;
      }

      id = R.id.include1;
      View include1 = ViewFinder.find(R.id.include1, rootView);
      if (include1 == null) {
        break missingId;
      }
      // The nested bind() checks item_event_cover, item_event_desc and item_event_name with
      // include1 as its root and casts include1 to ConstraintLayout. It throws its own
      // NullPointerException naming the nested id before include2 is looked up.
      EventItemBinding firstInclude = EventItemBinding.bind(include1);

      id = R.id.include2;
      View include2 = ViewFinder.find(R.id.include2, rootView);
      if (include2 == null) {
        break missingId;
      }
      // Bound separately from the first include, so each EventItemBinding has its own include as
      // root even though both look up the same child ids.
      EventItemBinding secondInclude = EventItemBinding.bind(include2);

      id = R.id.recharge_center;
      LinearLayoutCompat rechargeCenter = (LinearLayoutCompat) ViewFinder.find(R.id.recharge_center, rootView);
      if (rechargeCenter == null) {
        break missingId;
      }

      id = R.id.recharge_close;
      ImageView closeIcon = (ImageView) ViewFinder.find(R.id.recharge_close, rootView);
      if (closeIcon == null) {
        break missingId;
      }

      // The root cast comes last; a root other than ConstraintLayout fails with ClassCastException
      // after both nested bindings were already built.
      return new RechargeDialogBinding((ConstraintLayout) rootView, couponText, descText,
          positiveButton, firstInclude, secondInclude, closeIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
