/*
 * Binds a LinearLayout holding four ranked TextViews found by rank1 to rank4, which bind() stores
 * in firstRank through fourthRank in that order. A missing id stops the lookups and is reported by
 * name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

public final class RankListBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView firstRank;

  @NonNull
  public final TextView secondRank;

  @NonNull
  public final TextView thirdRank;

  @NonNull
  public final TextView fourthRank;

  public RankListBinding(@NonNull LinearLayout rootView, @NonNull TextView firstRank,
      @NonNull TextView secondRank, @NonNull TextView thirdRank, @NonNull TextView fourthRank) {
    this.rootView = rootView;
    this.firstRank = firstRank;
    this.secondRank = secondRank;
    this.thirdRank = thirdRank;
    this.fourthRank = fourthRank;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * For example, if rank1 and rank2 exist but rank3 does not, id equals R.id.rank3 at the break
   * and rank4 is never looked up. The root is cast to LinearLayout only after all four are found.
   */
  @NonNull
  public static RankListBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rank1;
      TextView rank1 = (TextView) ViewFinder.find(R.id.rank1, rootView);
      if (rank1 == null) {
        break missingId;
      }

      id = R.id.rank2;
      TextView rank2 = (TextView) ViewFinder.find(R.id.rank2, rootView);
      if (rank2 == null) {
        break missingId;
      }

      id = R.id.rank3;
      TextView rank3 = (TextView) ViewFinder.find(R.id.rank3, rootView);
      if (rank3 == null) {
        break missingId;
      }

      id = R.id.rank4;
      TextView rank4 = (TextView) ViewFinder.find(R.id.rank4, rootView);
      if (rank4 == null) {
        break missingId;
      }

      return new RankListBinding((LinearLayout) rootView, rank1, rank2, rank3, rank4);
    }
    // getResourceName turns the int id into its resource name, so the message says which rank view
    // is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
