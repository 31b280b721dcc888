/*
 * Binds a fragment layout rooted in a FrameLayout to typed fields for its menus, banner, warning
 * strip, header and other child views. bind looks up each view in a fixed order and delegates the
 * header subtree to AccountHeaderBinding.bind, keeping that nested binding rather than the raw
 * view. It builds the instance only after every lookup returns non-null. The first null lookup
 * ends the walk and is reported by resource name through a NullPointerException, and getRoot
 * returns the cast FrameLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.framework.common.widgets.nestedscrollview.CustomNestedScrollView;

import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

import elritix.io.component.widget.BannerView;
import elritix.io.component.widget.IconTextView;

import app.util.ViewFinder;

public final class MineFragmentBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  /**
   * A nested binding built from the view found under header_view, not a View itself. Reach the
   * header's own children through this object.
   */
  @NonNull
  public final AccountHeaderBinding header;

  @NonNull
  public final IconTextView helpCenter;

  @NonNull
  public final TextView helpCenterText;

  @NonNull
  public final ShapeableImageView homePageActionImage;

  @NonNull
  public final FrameLayout homePageRewards;

  @NonNull
  public final ImageView homePageRewardsClose;

  /**
   * Resolved through an id constant from another package's R class, not the app's own R.
   */
  @NonNull
  public final IconTextView message;

  @NonNull
  public final TextView messageText;

  @NonNull
  public final ConstraintLayout mineItemVip;

  @NonNull
  public final BannerView mineRecommendBanner;

  @NonNull
  public final CardView mineRecommendBannerWrap;

  @NonNull
  public final AppCompatTextView mineTipItemDesc;

  @NonNull
  public final AppCompatTextView mineTipItemTitle;

  @NonNull
  public final ImageView mineVipItemIcon;

  @NonNull
  public final RecyclerView motionMenuDown;

  @NonNull
  public final RecyclerView motionMenuUp;

  @NonNull
  public final CustomNestedScrollView nsParent;

  @NonNull
  public final IconTextView rating;

  @NonNull
  public final IconTextView readHistory;

  /**
   * The LinearLayout found under the id root. It is distinct from rootView, which is the
   * FrameLayout passed to bind.
   */
  @NonNull
  public final LinearLayout rootContainer;

  @NonNull
  public final IconTextView setting;

  @NonNull
  public final IconTextView share;

  @NonNull
  public final AppCompatImageView systemWarnClose;

  @NonNull
  public final AppCompatTextView systemWarnTitle;

  @NonNull
  public final LinearLayoutCompat systemWarnView;

  @NonNull
  public final AppCompatTextView vipDescription;

  @NonNull
  public final IconTextView writeStory;

  /**
   * Stores all 28 arguments without checking them. Seven parameters are IconTextView and four are
   * AppCompatTextView, so a swapped argument of the same type compiles but wires the wrong view;
   * the order must match the call in bind.
   */
  public MineFragmentBinding(@NonNull FrameLayout rootView, @NonNull AccountHeaderBinding header,
      @NonNull IconTextView helpCenter, @NonNull TextView helpCenterText,
      @NonNull ShapeableImageView homePageActionImage, @NonNull FrameLayout homePageRewards,
      @NonNull ImageView homePageRewardsClose, @NonNull IconTextView message,
      @NonNull TextView messageText, @NonNull ConstraintLayout mineItemVip,
      @NonNull BannerView mineRecommendBanner, @NonNull CardView mineRecommendBannerWrap,
      @NonNull AppCompatTextView mineTipItemDesc, @NonNull AppCompatTextView mineTipItemTitle,
      @NonNull ImageView mineVipItemIcon, @NonNull RecyclerView motionMenuDown,
      @NonNull RecyclerView motionMenuUp, @NonNull CustomNestedScrollView nsParent,
      @NonNull IconTextView rating, @NonNull IconTextView readHistory,
      @NonNull LinearLayout rootContainer, @NonNull IconTextView setting, @NonNull IconTextView share,
      @NonNull AppCompatImageView systemWarnClose, @NonNull AppCompatTextView systemWarnTitle,
      @NonNull LinearLayoutCompat systemWarnView, @NonNull AppCompatTextView vipDescription,
      @NonNull IconTextView writeStory) {
    this.rootView = rootView;
    this.header = header;
    this.helpCenter = helpCenter;
    this.helpCenterText = helpCenterText;
    this.homePageActionImage = homePageActionImage;
    this.homePageRewards = homePageRewards;
    this.homePageRewardsClose = homePageRewardsClose;
    this.message = message;
    this.messageText = messageText;
    this.mineItemVip = mineItemVip;
    this.mineRecommendBanner = mineRecommendBanner;
    this.mineRecommendBannerWrap = mineRecommendBannerWrap;
    this.mineTipItemDesc = mineTipItemDesc;
    this.mineTipItemTitle = mineTipItemTitle;
    this.mineVipItemIcon = mineVipItemIcon;
    this.motionMenuDown = motionMenuDown;
    this.motionMenuUp = motionMenuUp;
    this.nsParent = nsParent;
    this.rating = rating;
    this.readHistory = readHistory;
    this.rootContainer = rootContainer;
    this.setting = setting;
    this.share = share;
    this.systemWarnClose = systemWarnClose;
    this.systemWarnTitle = systemWarnTitle;
    this.systemWarnView = systemWarnView;
    this.vipDescription = vipDescription;
    this.writeStory = writeStory;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static MineFragmentBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so when a break leaves the labeled block it holds the
    // id of the view that came back null.
    int id;
    missingId: {
      id = R.id.header_view;
      // The header is fetched as an untyped View because it is handed on to its own binding rather
      // than cast here.
      View headerView = ViewFinder.find(R.id.header_view, rootView);
      if (headerView == null) {
        break missingId;
      }
      // The nested bind runs its own lookups against headerView. Nothing here catches what it
      // throws, so any exception passes straight out of this method before the remaining lookups
      // run.
      AccountHeaderBinding header = AccountHeaderBinding.bind(headerView);

      id = R.id.help_center;
      IconTextView helpCenter = (IconTextView) ViewFinder.find(R.id.help_center, rootView);
      if (helpCenter == null) {
        break missingId;
      }

      id = R.id.help_center_text;
      TextView helpCenterText = (TextView) ViewFinder.find(R.id.help_center_text, rootView);
      if (helpCenterText == null) {
        break missingId;
      }

      id = R.id.home_page_action_image;
      ShapeableImageView homePageActionImage = (ShapeableImageView) ViewFinder.find(R.id.home_page_action_image, rootView);
      if (homePageActionImage == null) {
        break missingId;
      }

      id = R.id.home_page_rewards;
      FrameLayout homePageRewards = (FrameLayout) ViewFinder.find(R.id.home_page_rewards, rootView);
      if (homePageRewards == null) {
        break missingId;
      }

      id = R.id.home_page_rewards_close;
      ImageView homePageRewardsClose = (ImageView) ViewFinder.find(R.id.home_page_rewards_close, rootView);
      if (homePageRewardsClose == null) {
        break missingId;
      }

      // Uses an id constant from another package's R class. The view in the layout must carry that
      // same id for the lookup to succeed.
      id = com.appsflyer.R.id.message;
      IconTextView message = (IconTextView) ViewFinder.find(com.appsflyer.R.id.message, rootView);
      if (message == null) {
        break missingId;
      }

      id = R.id.message_text;
      TextView messageText = (TextView) ViewFinder.find(R.id.message_text, rootView);
      if (messageText == null) {
        break missingId;
      }

      id = R.id.mine_item_vip;
      ConstraintLayout mineItemVip = (ConstraintLayout) ViewFinder.find(R.id.mine_item_vip, rootView);
      if (mineItemVip == null) {
        break missingId;
      }

      id = R.id.mine_recommend_banner;
      BannerView mineRecommendBanner = (BannerView) ViewFinder.find(R.id.mine_recommend_banner, rootView);
      if (mineRecommendBanner == null) {
        break missingId;
      }

      id = R.id.mine_recommend_banner_wrap;
      CardView mineRecommendBannerWrap = (CardView) ViewFinder.find(R.id.mine_recommend_banner_wrap, rootView);
      if (mineRecommendBannerWrap == null) {
        break missingId;
      }

      id = R.id.mine_tip_item_desc;
      AppCompatTextView mineTipItemDesc = (AppCompatTextView) ViewFinder.find(R.id.mine_tip_item_desc, rootView);
      if (mineTipItemDesc == null) {
        break missingId;
      }

      id = R.id.mine_tip_item_title;
      AppCompatTextView mineTipItemTitle = (AppCompatTextView) ViewFinder.find(R.id.mine_tip_item_title, rootView);
      if (mineTipItemTitle == null) {
        break missingId;
      }

      id = R.id.mine_vip_item_icon;
      ImageView mineVipItemIcon = (ImageView) ViewFinder.find(R.id.mine_vip_item_icon, rootView);
      if (mineVipItemIcon == null) {
        break missingId;
      }

      id = R.id.motion_menu_down;
      RecyclerView motionMenuDown = (RecyclerView) ViewFinder.find(R.id.motion_menu_down, rootView);
      if (motionMenuDown == null) {
        break missingId;
      }

      id = R.id.motion_menu_up;
      RecyclerView motionMenuUp = (RecyclerView) ViewFinder.find(R.id.motion_menu_up, rootView);
      if (motionMenuUp == null) {
        break missingId;
      }

      id = R.id.ns_parent;
      CustomNestedScrollView nsParent = (CustomNestedScrollView) ViewFinder.find(R.id.ns_parent, rootView);
      if (nsParent == null) {
        break missingId;
      }

      id = R.id.rating;
      IconTextView rating = (IconTextView) ViewFinder.find(R.id.rating, rootView);
      if (rating == null) {
        break missingId;
      }

      id = R.id.read_history;
      IconTextView readHistory = (IconTextView) ViewFinder.find(R.id.read_history, rootView);
      if (readHistory == null) {
        break missingId;
      }

      // The id root names a LinearLayout inside the tree. It is kept as rootContainer and is
      // separate from the FrameLayout root passed in.
      id = R.id.root;
      LinearLayout rootContainer = (LinearLayout) ViewFinder.find(R.id.root, rootView);
      if (rootContainer == null) {
        break missingId;
      }

      id = R.id.setting;
      IconTextView setting = (IconTextView) ViewFinder.find(R.id.setting, rootView);
      if (setting == null) {
        break missingId;
      }

      id = R.id.share;
      IconTextView share = (IconTextView) ViewFinder.find(R.id.share, rootView);
      if (share == null) {
        break missingId;
      }

      id = R.id.system_warn_close;
      AppCompatImageView systemWarnClose = (AppCompatImageView) ViewFinder.find(R.id.system_warn_close, rootView);
      if (systemWarnClose == null) {
        break missingId;
      }

      id = R.id.system_warn_title;
      AppCompatTextView systemWarnTitle = (AppCompatTextView) ViewFinder.find(R.id.system_warn_title, rootView);
      if (systemWarnTitle == null) {
        break missingId;
      }

      id = R.id.system_warn_view;
      LinearLayoutCompat systemWarnView = (LinearLayoutCompat) ViewFinder.find(R.id.system_warn_view, rootView);
      if (systemWarnView == null) {
        break missingId;
      }

      id = R.id.tv_vip_des;
      AppCompatTextView vipDescription = (AppCompatTextView) ViewFinder.find(R.id.tv_vip_des, rootView);
      if (vipDescription == null) {
        break missingId;
      }

      id = R.id.write_story;
      IconTextView writeStory = (IconTextView) ViewFinder.find(R.id.write_story, rootView);
      if (writeStory == null) {
        break missingId;
      }

      // Reached only after all lookups pass. The root is cast to FrameLayout here, so a root of
      // another type fails with ClassCastException rather than the missing-view error.
      return new MineFragmentBinding((FrameLayout) rootView, header, helpCenter, helpCenterText,
          homePageActionImage, homePageRewards, homePageRewardsClose, message, messageText,
          mineItemVip, mineRecommendBanner, mineRecommendBannerWrap, mineTipItemDesc,
          mineTipItemTitle, mineVipItemIcon, motionMenuDown, motionMenuUp, nsParent, rating,
          readHistory, rootContainer, setting, share, systemWarnClose, systemWarnTitle,
          systemWarnView, vipDescription, writeStory);
    }
    // Converts the failing id to its package:type/entry name. getResourceName throws
    // Resources.NotFoundException for an id that is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    // Only the first absent view in lookup order is named. For example, if both rating and share
    // are missing, the message names rating because the walk stops there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
