/*
 * Binds a ranking screen rooted in a ConstraintLayout to twelve child views plus the root,
 * verifying fourteen IDs in a fixed order before building the object. Each lookup sets id first,
 * so the first null leaves that ID for the error message built after the labeled block. Two of the
 * looked-up views, the toolbar and top_prize, are required but not kept. Several fields carry
 * names that differ from their layout IDs.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import app.util.ViewFinder;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

import group.deny.app.widgets.StatusLayout;

import net.lucode.hackware.magicindicator.MagicIndicator;

public final class RankingBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  /**
   * actionImage, rewardsLayout and rewardsClose are filled from IDs prefixed home_page, not from
   * ranking IDs.
   */
  @NonNull
  public final ShapeableImageView actionImage;

  @NonNull
  public final FrameLayout rewardsLayout;

  @NonNull
  public final ImageView rewardsClose;

  @NonNull
  public final ImageView rankSearch;

  /**
   * Typed as plain View, so bind applies no cast to the ranking_line lookup and any view type
   * under that ID is accepted.
   */
  @NonNull
  public final View rankingLine;

  @NonNull
  public final ViewPager2 rankingPager;

  @NonNull
  public final StatusLayout rankingState;

  @NonNull
  public final MagicIndicator rankingTab;

  @NonNull
  public final TextView rankingTitle;

  /**
   * Filled from toolbar_iv_bg, a ConstraintLayout, not from the toolbar view itself.
   */
  @NonNull
  public final ConstraintLayout toolbarBackground;

  @NonNull
  public final TextView toolbarTitle;

  @NonNull
  public final AppBarLayout topPanel;

  /**
   * Parameter order must match the call in bind: two ImageViews and two TextViews share types, so
   * swapping them in either place compiles but binds the wrong views.
   */
  public RankingBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView actionImage, @NonNull FrameLayout rewardsLayout,
      @NonNull ImageView rewardsClose, @NonNull ImageView rankSearch, @NonNull View rankingLine,
      @NonNull ViewPager2 rankingPager, @NonNull StatusLayout rankingState,
      @NonNull MagicIndicator rankingTab, @NonNull TextView rankingTitle,
      @NonNull ConstraintLayout toolbarBackground, @NonNull TextView toolbarTitle,
      @NonNull AppBarLayout topPanel) {
    this.rootView = rootView;
    this.actionImage = actionImage;
    this.rewardsLayout = rewardsLayout;
    this.rewardsClose = rewardsClose;
    this.rankSearch = rankSearch;
    this.rankingLine = rankingLine;
    this.rankingPager = rankingPager;
    this.rankingState = rankingState;
    this.rankingTab = rankingTab;
    this.rankingTitle = rankingTitle;
    this.toolbarBackground = toolbarBackground;
    this.toolbarTitle = toolbarTitle;
    this.topPanel = topPanel;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingBinding bind(@NonNull View rootView) {
    int id;
    // Only the innermost branch returns; any null falls out of the nested ifs to the break and
    // carries the last assigned id.
    missingId: {
      id = R.id.home_page_action_image;
      ShapeableImageView actionImage = (ShapeableImageView) ViewFinder.findChildViewById(R.id.home_page_action_image, rootView);
      if (actionImage != null) {
        id = R.id.home_page_rewards;
        FrameLayout rewardsLayout = (FrameLayout) ViewFinder.findChildViewById(R.id.home_page_rewards, rootView);
        if (rewardsLayout != null) {
          id = R.id.home_page_rewards_close;
          ImageView rewardsClose = (ImageView) ViewFinder.findChildViewById(R.id.home_page_rewards_close, rootView);
          if (rewardsClose != null) {
            id = R.id.rank_search;
            ImageView rankSearch = (ImageView) ViewFinder.findChildViewById(R.id.rank_search, rootView);
            if (rankSearch != null) {
              id = R.id.ranking_line;
              // No cast here, because the field this feeds is declared as View.
              View rankingLine = ViewFinder.findChildViewById(R.id.ranking_line, rootView);
              if (rankingLine != null) {
                id = R.id.ranking_pager;
                ViewPager2 rankingPager = (ViewPager2) ViewFinder.findChildViewById(R.id.ranking_pager, rootView);
                if (rankingPager != null) {
                  id = R.id.ranking_state;
                  StatusLayout rankingState = (StatusLayout) ViewFinder.findChildViewById(R.id.ranking_state, rootView);
                  if (rankingState != null) {
                    id = R.id.ranking_tab;
                    MagicIndicator rankingTab = (MagicIndicator) ViewFinder.findChildViewById(R.id.ranking_tab, rootView);
                    if (rankingTab != null) {
                      id = R.id.ranking_title;
                      TextView rankingTitle = (TextView) ViewFinder.findChildViewById(R.id.ranking_title, rootView);
                      if (rankingTitle != null) {
                        id = R.id.toolbar;
                        // The toolbar must be present for binding to succeed, but it is not handed
                        // to the constructor.
                        Toolbar toolbar = (Toolbar) ViewFinder.findChildViewById(R.id.toolbar, rootView);
                        if (toolbar != null) {
                          id = R.id.toolbar_iv_bg;
                          ConstraintLayout toolbarIvBg = (ConstraintLayout) ViewFinder.findChildViewById(R.id.toolbar_iv_bg, rootView);
                          if (toolbarIvBg != null) {
                            id = R.id.toolbar_title;
                            TextView toolbarTitle = (TextView) ViewFinder.findChildViewById(R.id.toolbar_title, rootView);
                            if (toolbarTitle != null) {
                              id = com.appsflyer.R.id.topPanel;
                              AppBarLayout topPanel = (AppBarLayout) ViewFinder.findChildViewById(com.appsflyer.R.id.topPanel, rootView);
                              if (topPanel != null) {
                                id = R.id.top_prize;
                                // top_prize is the last required view and, like the toolbar, is
                                // checked but not stored.
                                AppCompatImageView topPrize = (AppCompatImageView) ViewFinder.findChildViewById(R.id.top_prize, rootView);
                                if (topPrize != null) {
                                  // toolbarIvBg is passed as toolbarBackground, and the root cast
                                  // to ConstraintLayout runs only after all fourteen lookups
                                  // succeed.
                                  return new RankingBinding((ConstraintLayout) rootView, actionImage,
                                      rewardsLayout, rewardsClose, rankSearch, rankingLine,
                                      rankingPager, rankingState, rankingTab, rankingTitle,
                                      toolbarIvBg, toolbarTitle, topPanel);
                                }
                              }
                            }
                          }
                        }
                      }
                    }
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }

    // Example: if ranking_tab is missing, lookups one to seven succeed and the eighth returns
    // null; id stays R.id.ranking_tab and its resource name is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
