/*
 * Holds typed references to the views of an account-center layout whose root is a
 * CoordinatorLayout. The static bind method looks up each required child by resource id in a fixed
 * order, stops at the first lookup that returns null, and otherwise passes the found views to the
 * constructor. Some ids are checked but not stored, so the layout must still contain them for
 * binding to succeed. Every field is final, so a binding keeps pointing at the views it was built
 * with, and getRoot returns the same root that bind received.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class AccountCenterBinding implements ViewBinding {
  /**
   * Root of the bound hierarchy; bind casts its argument to CoordinatorLayout, so a root of
   * another type fails with ClassCastException, but only after every child lookup has passed.
   */
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ShapeableImageView accountCenterHeaderAvatar;

  @NonNull
  public final ImageView bgLoginMethod;

  @NonNull
  public final AppCompatImageView iconVip;

  @NonNull
  public final TextView nickName;

  @NonNull
  public final TextView signOut;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final ConstraintLayout topHeader;

  @NonNull
  public final TextView userId;

  @NonNull
  public final ConstraintLayout userIdGroup;

  @NonNull
  public final ConstraintLayout userNickNameGroup;

  public AccountCenterBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ShapeableImageView accountCenterHeaderAvatar, @NonNull ImageView bgLoginMethod,
      @NonNull AppCompatImageView iconVip, @NonNull TextView nickName, @NonNull TextView signOut,
      @NonNull Toolbar toolbar, @NonNull ConstraintLayout topHeader, @NonNull TextView userId,
      @NonNull ConstraintLayout userIdGroup, @NonNull ConstraintLayout userNickNameGroup) {
    this.rootView = rootView;
    this.accountCenterHeaderAvatar = accountCenterHeaderAvatar;
    this.bgLoginMethod = bgLoginMethod;
    this.iconVip = iconVip;
    this.nickName = nickName;
    this.signOut = signOut;
    this.toolbar = toolbar;
    this.topHeader = topHeader;
    this.userId = userId;
    this.userIdGroup = userIdGroup;
    this.userNickNameGroup = userNickNameGroup;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static AccountCenterBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that, after a break, it still holds the id of the
    // lookup that failed.
    int id;
    // Each break jumps past the return to the error path below; the block can only be left by a
    // break or by that return.
    missingId: {
      id = R.id.account_center_header_avatar;
      ShapeableImageView accountCenterHeaderAvatar = ViewFinder.findChildViewById(id, rootView);
      if (accountCenterHeaderAvatar == null) {
        break missingId;
      }

      id = R.id.bg_login_method;
      ImageView bgLoginMethod = ViewFinder.findChildViewById(id, rootView);
      if (bgLoginMethod == null) {
        break missingId;
      }

      id = R.id.icon_vip;
      AppCompatImageView iconVip = ViewFinder.findChildViewById(id, rootView);
      if (iconVip == null) {
        break missingId;
      }

      id = R.id.nick_name;
      TextView nickName = ViewFinder.findChildViewById(id, rootView);
      if (nickName == null) {
        break missingId;
      }

      // nick_name_des and nick_name_more are required here even though neither reaches the
      // constructor, so removing either from the layout makes bind throw.
      id = R.id.nick_name_des;
      TextView nickNameDes = ViewFinder.findChildViewById(id, rootView);
      if (nickNameDes == null) {
        break missingId;
      }

      id = R.id.nick_name_more;
      ImageView nickNameMore = ViewFinder.findChildViewById(id, rootView);
      if (nickNameMore == null) {
        break missingId;
      }

      id = R.id.sign_out;
      TextView signOut = ViewFinder.findChildViewById(id, rootView);
      if (signOut == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.findChildViewById(id, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.top_header;
      ConstraintLayout topHeader = ViewFinder.findChildViewById(id, rootView);
      if (topHeader == null) {
        break missingId;
      }

      // This id comes from another package's R class; the AppBarLayout must exist but, like the
      // two nick-name views above, it is not kept.
      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = ViewFinder.findChildViewById(id, rootView);
      if (topPanel == null) {
        break missingId;
      }

      id = R.id.userId;
      TextView userId = ViewFinder.findChildViewById(id, rootView);
      if (userId == null) {
        break missingId;
      }

      id = R.id.user_id_group;
      ConstraintLayout userIdGroup = ViewFinder.findChildViewById(id, rootView);
      if (userIdGroup == null) {
        break missingId;
      }

      id = R.id.user_nick_name_group;
      ConstraintLayout userNickNameGroup = ViewFinder.findChildViewById(id, rootView);
      if (userNickNameGroup == null) {
        break missingId;
      }

      return new AccountCenterBinding((CoordinatorLayout) rootView, accountCenterHeaderAvatar,
          bgLoginMethod, iconVip, nickName, signOut, toolbar, topHeader, userId, userIdGroup,
          userNickNameGroup);
    }
    // Example: if the avatar and background views are found but icon_vip is missing, id still
    // equals R.id.icon_vip here, so the message names that entry; getResourceName itself throws
    // Resources.NotFoundException for an id these resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
