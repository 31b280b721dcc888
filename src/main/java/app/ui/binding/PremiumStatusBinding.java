/*
 * Binds a premium status panel. bind requires a guideline plus four child views under a
 * ConstraintLayout root, looks them up in a fixed order, and throws a NullPointerException with
 * the resource name of the first id that returns null. The background image and three text views
 * are kept in final fields with the root; the guideline is checked but not stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;

import app.util.ViewFinder;

import com.tibok.app.R;

import androidx.viewbinding.ViewBinding;

public final class PremiumStatusBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView premiumStatusBackground;

  @NonNull
  public final TextView premiumStatusDesc;

  @NonNull
  public final TextView premiumStatusExpire;

  @NonNull
  public final TextView premiumStatusTitle;

  public PremiumStatusBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView premiumStatusBackground, @NonNull TextView premiumStatusDesc,
      @NonNull TextView premiumStatusExpire, @NonNull TextView premiumStatusTitle) {
    this.rootView = rootView;
    this.premiumStatusBackground = premiumStatusBackground;
    this.premiumStatusDesc = premiumStatusDesc;
    this.premiumStatusExpire = premiumStatusExpire;
    this.premiumStatusTitle = premiumStatusTitle;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumStatusBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up. For example, if premium_status_desc and premium_status_title
    // are both missing, the break at the desc lookup leaves id there, so only desc is named.
    int id;
    missingId: {
      // A layout lacking this guideline fails to bind even though no field references it.
      id = R.id._premium_status_guide;
      Guideline premiumStatusGuide = ViewFinder.findOptionalView(id, rootView);
      if (premiumStatusGuide == null) {
        break missingId;
      }

      id = R.id.premium_status_background;
      ImageView premiumStatusBackground = ViewFinder.findOptionalView(id, rootView);
      if (premiumStatusBackground == null) {
        break missingId;
      }

      id = R.id.premium_status_desc;
      TextView premiumStatusDesc = ViewFinder.findOptionalView(id, rootView);
      if (premiumStatusDesc == null) {
        break missingId;
      }

      id = R.id.premium_status_expire;
      TextView premiumStatusExpire = ViewFinder.findOptionalView(id, rootView);
      if (premiumStatusExpire == null) {
        break missingId;
      }

      id = R.id.premium_status_title;
      TextView premiumStatusTitle = ViewFinder.findOptionalView(id, rootView);
      if (premiumStatusTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException for a root that is not a ConstraintLayout.
      return new PremiumStatusBinding((ConstraintLayout) rootView, premiumStatusBackground,
          premiumStatusDesc, premiumStatusExpire, premiumStatusTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
