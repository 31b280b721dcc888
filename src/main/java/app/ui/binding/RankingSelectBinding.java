/*
 * Checks that a ranking selector layout contains four required views, then wraps only the root
 * ConstraintLayout. None of the views found is kept, so the binding exposes just rootView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

public final class RankingSelectBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public RankingSelectBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Acts as a presence and type check. A missing ranking_right_ll, ranking_right_select,
   * ranking_right_select_ic or ranking_select_title, tested in that order, throws a
   * NullPointerException naming the first one absent. Each cast also enforces the widget type; for
   * example, an ImageView under ranking_right_select would throw ClassCastException.
   */
  @NonNull
  public static RankingSelectBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.ranking_right_ll;
      LinearLayout rankingRightLl = (LinearLayout) ViewFinder.find(R.id.ranking_right_ll, rootView);
      if (rankingRightLl == null) {
        break missingId;
      }

      id = R.id.ranking_right_select;
      TextView rankingRightSelect = (TextView) ViewFinder.find(R.id.ranking_right_select, rootView);
      if (rankingRightSelect == null) {
        break missingId;
      }

      id = R.id.ranking_right_select_ic;
      ImageView rankingRightSelectIc = (ImageView) ViewFinder.find(R.id.ranking_right_select_ic, rootView);
      if (rankingRightSelectIc == null) {
        break missingId;
      }

      id = R.id.ranking_select_title;
      TextView rankingSelectTitle = (TextView) ViewFinder.find(R.id.ranking_select_title, rootView);
      if (rankingSelectTitle == null) {
        break missingId;
      }

      return new RankingSelectBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
