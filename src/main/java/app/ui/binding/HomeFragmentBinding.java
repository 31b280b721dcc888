/*
 * Gives the home fragment's code direct, typed access to its views: a ViewPager2 and a
 * MagicIndicator, a search area, a language image and code, a rewards frame with a close image, an
 * action image, a shadow view and an app bar. bind checks fourteen ids in order and throws a
 * NullPointerException naming the first missing one. On success it keeps eleven of the found views
 * plus the ConstraintLayout root. bg_search, search_image and toolbar are required by bind but not
 * stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

import net.lucode.hackware.magicindicator.MagicIndicator;
import app.util.ViewFinder;

public final class HomeFragmentBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView homePageActionImage;

  @NonNull
  public final FrameLayout homePageRewards;

  @NonNull
  public final ImageView homePageRewardsClose;

  @NonNull
  public final ImageView homeSearchIcon;

  @NonNull
  public final ConstraintLayout homeSearchRoot;

  @NonNull
  public final AppCompatImageView imgMainLanguage;

  @NonNull
  public final AppCompatTextView imgMainLanguageCode;

  @NonNull
  public final ViewPager2 mainTypePager;

  @NonNull
  public final MagicIndicator mainTypeTab;

  /**
   * Declared as plain View, so the binding makes no assumption about which View subclass the
   * layout uses for shadow_view.
   */
  @NonNull
  public final View shadowView;

  @NonNull
  public final AppBarLayout topPanel;

  public HomeFragmentBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView homePageActionImage, @NonNull FrameLayout homePageRewards,
      @NonNull ImageView homePageRewardsClose, @NonNull ImageView homeSearchIcon,
      @NonNull ConstraintLayout homeSearchRoot, @NonNull AppCompatImageView imgMainLanguage,
      @NonNull AppCompatTextView imgMainLanguageCode, @NonNull ViewPager2 mainTypePager,
      @NonNull MagicIndicator mainTypeTab, @NonNull View shadowView,
      @NonNull AppBarLayout topPanel) {
    this.rootView = rootView;
    this.homePageActionImage = homePageActionImage;
    this.homePageRewards = homePageRewards;
    this.homePageRewardsClose = homePageRewardsClose;
    this.homeSearchIcon = homeSearchIcon;
    this.homeSearchRoot = homeSearchRoot;
    this.imgMainLanguage = imgMainLanguage;
    this.imgMainLanguageCode = imgMainLanguageCode;
    this.mainTypePager = mainTypePager;
    this.mainTypeTab = mainTypeTab;
    this.shadowView = shadowView;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeFragmentBinding bind(@NonNull View rootView) {
    int id;
    // Each step records its id before the lookup, so a break out of this block carries the failing
    // id to the message built below. The return inside is reached only if all fourteen lookups
    // found a view.
    missingId: {
      // bg_search is checked first. If it is missing, no other id is looked up and the error names
      // bg_search even when later views are also absent.
      id = R.id.bg_search;
      View bgSearch = ViewFinder.find(R.id.bg_search, rootView);
      if (bgSearch == null) {
        break missingId;
      }

      id = R.id.home_page_action_image;
      ShapeableImageView homePageActionImage = ViewFinder.find(R.id.home_page_action_image, rootView);
      if (homePageActionImage == null) {
        break missingId;
      }

      id = R.id.home_page_rewards;
      FrameLayout homePageRewards = ViewFinder.find(R.id.home_page_rewards, rootView);
      if (homePageRewards == null) {
        break missingId;
      }

      id = R.id.home_page_rewards_close;
      ImageView homePageRewardsClose = ViewFinder.find(R.id.home_page_rewards_close, rootView);
      if (homePageRewardsClose == null) {
        break missingId;
      }

      id = R.id.home_search_icon;
      ImageView homeSearchIcon = ViewFinder.find(R.id.home_search_icon, rootView);
      if (homeSearchIcon == null) {
        break missingId;
      }

      id = R.id.home_search_root;
      ConstraintLayout homeSearchRoot = ViewFinder.find(R.id.home_search_root, rootView);
      if (homeSearchRoot == null) {
        break missingId;
      }

      id = R.id.img_main_language;
      AppCompatImageView imgMainLanguage = ViewFinder.find(R.id.img_main_language, rootView);
      if (imgMainLanguage == null) {
        break missingId;
      }

      id = R.id.img_main_language_code;
      AppCompatTextView imgMainLanguageCode = ViewFinder.find(R.id.img_main_language_code, rootView);
      if (imgMainLanguageCode == null) {
        break missingId;
      }

      id = R.id.main_type_pager;
      ViewPager2 mainTypePager = ViewFinder.find(R.id.main_type_pager, rootView);
      if (mainTypePager == null) {
        break missingId;
      }

      id = R.id.main_type_tab;
      MagicIndicator mainTypeTab = ViewFinder.find(R.id.main_type_tab, rootView);
      if (mainTypeTab == null) {
        break missingId;
      }

      id = R.id.search_image;
      AppCompatImageView searchImage = ViewFinder.find(R.id.search_image, rootView);
      if (searchImage == null) {
        break missingId;
      }

      id = R.id.shadow_view;
      View shadowView = ViewFinder.find(R.id.shadow_view, rootView);
      if (shadowView == null) {
        break missingId;
      }

      // The toolbar must be present for bind to succeed, yet the binding exposes the app bar
      // rather than the toolbar itself.
      id = R.id.toolbar;
      Toolbar toolbar = ViewFinder.find(R.id.toolbar, rootView);
      if (toolbar == null) {
        break missingId;
      }

      id = com.appsflyer.R.id.topPanel;
      AppBarLayout topPanel = ViewFinder.find(com.appsflyer.R.id.topPanel, rootView);
      if (topPanel == null) {
        break missingId;
      }

      // The cast assumes the layout's top-level view is a ConstraintLayout. Any other root fails
      // here with ClassCastException, after every child was already found.
      return new HomeFragmentBinding((ConstraintLayout) rootView, homePageActionImage,
          homePageRewards, homePageRewardsClose, homeSearchIcon, homeSearchRoot, imgMainLanguage,
          imgMainLanguageCode, mainTypePager, mainTypeTab, shadowView, topPanel);
    }
    // Only reached through a break. getResourceName yields the readable package:type/name of the
    // failing id for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
