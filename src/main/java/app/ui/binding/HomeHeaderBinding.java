/*
 * Binds a home header layout rooted in a CoordinatorLayout that holds an action image, a rewards
 * frame with a close image, like-edit controls, a tab indicator, a ViewPager2 and an AppBarLayout.
 * bind resolves the eight children in turn and keeps the app bar as the topPanel field, where
 * several sibling bindings only check an app bar under the same id. Any null lookup ends binding
 * with an exception that names that view, so bind never returns a half-filled binding.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class HomeHeaderBinding implements ViewBinding {
  @NonNull
  public final CoordinatorLayout rootView;

  @NonNull
  public final ShapeableImageView homePageActionImage;

  @NonNull
  public final FrameLayout homePageRewards;

  @NonNull
  public final ImageView homePageRewardsClose;

  @NonNull
  public final TextView likeCancel;

  @NonNull
  public final ImageView likeEdit;

  @NonNull
  public final MagicIndicator likeTab;

  @NonNull
  public final ViewPager2 likeViewPager;

  /**
   * Filled from an id in another package's R class; see its lookup in bind.
   */
  @NonNull
  public final AppBarLayout topPanel;

  /**
   * Nine parameters, eight of them children; bind must pass them in exactly this order, and the
   * two ImageView parameters could be swapped without a compile error.
   */
  public HomeHeaderBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ShapeableImageView homePageActionImage, @NonNull FrameLayout homePageRewards,
      @NonNull ImageView homePageRewardsClose, @NonNull TextView likeCancel,
      @NonNull ImageView likeEdit, @NonNull MagicIndicator likeTab,
      @NonNull ViewPager2 likeViewPager, @NonNull AppBarLayout topPanel) {
    this.rootView = rootView;
    this.homePageActionImage = homePageActionImage;
    this.homePageRewards = homePageRewards;
    this.homePageRewardsClose = homePageRewardsClose;
    this.likeCancel = likeCancel;
    this.likeEdit = likeEdit;
    this.likeTab = likeTab;
    this.likeViewPager = likeViewPager;
    this.topPanel = topPanel;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeHeaderBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup overwrites id before it runs, so after a break the value left is the one that
    // was not found.
    missingId: {
      id = R.id.home_page_action_image;
      ShapeableImageView homePageActionImage = ViewFinder.findChildViewById(id, rootView);
      if (homePageActionImage == null) {
        break missingId;
      }

      id = R.id.home_page_rewards;
      FrameLayout homePageRewards = ViewFinder.findChildViewById(id, rootView);
      if (homePageRewards == null) {
        break missingId;
      }

      id = R.id.home_page_rewards_close;
      ImageView homePageRewardsClose = ViewFinder.findChildViewById(id, rootView);
      if (homePageRewardsClose == null) {
        break missingId;
      }

      id = R.id.like_cancel;
      TextView likeCancel = ViewFinder.findChildViewById(id, rootView);
      if (likeCancel == null) {
        break missingId;
      }

      id = R.id.like_edit;
      ImageView likeEdit = ViewFinder.findChildViewById(id, rootView);
      if (likeEdit == null) {
        break missingId;
      }

      id = R.id.like_tab;
      MagicIndicator likeTab = ViewFinder.findChildViewById(id, rootView);
      if (likeTab == null) {
        break missingId;
      }

      // likeTab and likeViewPager are looked up independently; nothing in this class links the
      // indicator to the pager.
      id = R.id.like_view_pager;
      ViewPager2 likeViewPager = ViewFinder.findChildViewById(id, rootView);
      if (likeViewPager == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = ViewFinder.findChildViewById(id, rootView);
      if (topPanel == null) {
        break missingId;
      }

      // The root cast is deferred until all eight children exist.
      return new HomeHeaderBinding((CoordinatorLayout) rootView, homePageActionImage,
          homePageRewards, homePageRewardsClose, likeCancel, likeEdit, likeTab, likeViewPager,
          topPanel);
    }
    // Example: if home_page_rewards_close is the first child not found, the lookups after it never
    // run and the message names home_page_rewards_close.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
