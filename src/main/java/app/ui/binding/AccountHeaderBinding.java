/*
 * Gives an account header layout's child views to callers as final fields, so they need not look
 * them up again. The static bind method finds each required child by resource ID in a fixed order.
 * At the first lookup that returns null it throws a NullPointerException that names that ID. Only
 * when every lookup succeeds does it build the holder; getRoot then returns the root that was
 * bound.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewFinder;

import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

import androidx.viewbinding.ViewBinding;

public final class AccountHeaderBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  /**
   * bind sets this to the root itself cast to ConstraintLayout, so it is the same object as
   * rootView.
   */
  public final ConstraintLayout container;

  public final AppCompatImageView icVip;

  public final ShapeableImageView avatar;

  public final TextView id;

  public final LinearLayout llCopy;

  public final ImageView bgLoginMethod;

  public final AppCompatImageView userLevel;

  public final TextView nick;

  /**
   * The parameters come in a different order than the fields are declared, so callers must follow
   * this signature and not the field list; nothing is checked here.
   */
  public AccountHeaderBinding(ConstraintLayout rootView,
      ShapeableImageView avatar, TextView id, TextView nick,
      AppCompatImageView userLevel, ImageView bgLoginMethod,
      ConstraintLayout container, AppCompatImageView icVip,
      LinearLayout llCopy) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.id = id;
    this.nick = nick;
    this.userLevel = userLevel;
    this.bgLoginMethod = bgLoginMethod;
    this.container = container;
    this.icVip = icVip;
    this.llCopy = llCopy;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountHeaderBinding bind(@NonNull View rootView) {
    // Holds the ID of the latest lookup, so after a break it names the first view that was not
    // found.
    int id;
    missingId: {
      id = R.id.account_center_header_avatar;
      ShapeableImageView avatar = ViewFinder.find(id, rootView);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.account_center_header_avatar_view;
      FrameLayout avatarView = ViewFinder.find(id, rootView);
      if (avatarView == null) {
        break missingId;
      }

      id = R.id.account_center_header_id;
      // Has a trailing underscore because id already holds the int resource ID being looked up.
      TextView id_ = ViewFinder.find(id, rootView);
      if (id_ == null) {
        break missingId;
      }

      id = R.id.account_center_header_nick;
      TextView nick = ViewFinder.find(id, rootView);
      if (nick == null) {
        break missingId;
      }

      id = R.id.account_center_out;
      ConstraintLayout accountCenterOut = ViewFinder.find(id, rootView);
      if (accountCenterOut == null) {
        break missingId;
      }

      id = R.id.account_center_user_level;
      AppCompatImageView userLevel = ViewFinder.find(id, rootView);
      if (userLevel == null) {
        break missingId;
      }

      id = R.id.bg_login_method;
      ImageView bgLoginMethod = ViewFinder.find(id, rootView);
      if (bgLoginMethod == null) {
        break missingId;
      }

      // This cast runs before ic_vip and ll_copy are looked up, so a root that is not a
      // ConstraintLayout throws ClassCastException before those two are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = R.id.ic_vip;
      AppCompatImageView icVip = ViewFinder.find(id, rootView);
      if (icVip == null) {
        break missingId;
      }

      id = R.id.ll_copy;
      LinearLayout llCopy = ViewFinder.find(id, rootView);
      if (llCopy == null) {
        break missingId;
      }

      return new AccountHeaderBinding((ConstraintLayout) rootView, avatar, id_, nick, userLevel,
          bgLoginMethod, container, icVip, llCopy);
    }
    // Reached only through a break. For example, if the avatar, avatar view and ID text are found
    // but nick is not, id equals R.id.account_center_header_nick and that name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
