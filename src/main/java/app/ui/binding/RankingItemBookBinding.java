/*
 * Binds one ranking entry for a book, rooted in a ConstraintLayout, to six child views after
 * confirming that seven IDs resolve in order. bind builds the object only when every lookup
 * returns a view. The first null leads to a NullPointerException naming that ID. getRoot returns
 * the cast root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.framework.common.widgets.LineLimitFlowLayout;

import app.util.ViewFinder;

import com.tibok.app.R;

public final class RankingItemBookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView rankNumber;

  /**
   * Comes from ranking_item_book_fl.
   */
  @NonNull
  public final LineLimitFlowLayout tagLayout;

  @NonNull
  public final ImageView bookImage;

  @NonNull
  public final AppCompatTextView scoreView;

  @NonNull
  public final TextView titleView;

  @NonNull
  public final AppCompatTextView pvTotal;

  public RankingItemBookBinding(@NonNull ConstraintLayout rootView, @NonNull TextView rankNumber,
      @NonNull LineLimitFlowLayout tagLayout, @NonNull ImageView bookImage,
      @NonNull AppCompatTextView scoreView, @NonNull TextView titleView,
      @NonNull AppCompatTextView pvTotal) {
    this.rootView = rootView;
    this.rankNumber = rankNumber;
    this.tagLayout = tagLayout;
    this.bookImage = bookImage;
    this.scoreView = scoreView;
    this.titleView = titleView;
    this.pvTotal = pvTotal;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static RankingItemBookBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_ranking_book_rank;
      TextView itemRankingBookRank = (TextView) ViewFinder.findChildViewById(R.id.item_ranking_book_rank, rootView);
      if (itemRankingBookRank != null) {
        id = R.id.ranking_item_book_cv;
        // The CardView must exist but is not kept; it is the second lookup, so its absence is
        // reported before any later view is checked.
        CardView rankingItemBookCv = (CardView) ViewFinder.findChildViewById(R.id.ranking_item_book_cv, rootView);
        if (rankingItemBookCv != null) {
          id = R.id.ranking_item_book_fl;
          LineLimitFlowLayout rankingItemBookFl = (LineLimitFlowLayout) ViewFinder.findChildViewById(R.id.ranking_item_book_fl, rootView);
          if (rankingItemBookFl != null) {
            id = R.id.ranking_item_book_iv;
            ImageView rankingItemBookIv = (ImageView) ViewFinder.findChildViewById(R.id.ranking_item_book_iv, rootView);
            if (rankingItemBookIv != null) {
              id = R.id.ranking_item_book_score;
              AppCompatTextView rankingItemBookScore = (AppCompatTextView) ViewFinder.findChildViewById(R.id.ranking_item_book_score, rootView);
              if (rankingItemBookScore != null) {
                id = R.id.ranking_item_book_title;
                TextView rankingItemBookTitle = (TextView) ViewFinder.findChildViewById(R.id.ranking_item_book_title, rootView);
                if (rankingItemBookTitle != null) {
                  // The root is cast before the last lookup, so a root that is not a
                  // ConstraintLayout throws ClassCastException even when tv_total_pv is missing.
                  ConstraintLayout container = (ConstraintLayout) rootView;

                  id = R.id.tv_total_pv;
                  AppCompatTextView tvTotalPv = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_total_pv, rootView);
                  if (tvTotalPv != null) {
                    // Arguments follow field order: item_ranking_book_rank becomes rankNumber and
                    // tvTotalPv becomes pvTotal.
                    return new RankingItemBookBinding(container,
                        itemRankingBookRank, rankingItemBookFl, rankingItemBookIv,
                        rankingItemBookScore, rankingItemBookTitle, tvTotalPv);
                  }
                }
              }
            }
          }
        }
      }
      break missingId;
    }

    // With ranking_item_book_score absent, five lookups run, id holds
    // R.id.ranking_item_book_score, and that resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
