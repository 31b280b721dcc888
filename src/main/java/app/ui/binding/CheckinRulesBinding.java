/*
 * Binds a LinearLayout-rooted view to its two required children, the checkin_rules_close image and
 * the desc text, failing with a NullPointerException that names the first id missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ViewFinder;

import com.tibok.app.R;

import androidx.viewbinding.ViewBinding;

public final class CheckinRulesBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView checkinRulesClose;

  @NonNull
  public final TextView desc;

  public CheckinRulesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkinRulesClose, @NonNull TextView desc) {
    this.rootView = rootView;
    this.checkinRulesClose = checkinRulesClose;
    this.desc = desc;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static CheckinRulesBinding bind(@NonNull View rootView) {
    // Keeps the last id tried, so if both views are absent the throw reports checkin_rules_close,
    // since that lookup comes first.
    int id;
    missingId: {
      id = R.id.checkin_rules_close;
      ImageView checkinRulesClose = ViewFinder.findOptionalView(id, rootView);
      if (checkinRulesClose == null) {
        break missingId;
      }

      id = R.id.desc;
      TextView desc = ViewFinder.findOptionalView(id, rootView);
      if (desc == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new CheckinRulesBinding((LinearLayout) rootView, checkinRulesClose, desc);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
