/*
 * Binds a recommendation layout rooted in a ConstraintLayout that exposes only its BannerView.
 * bind requires both the banner and a CardView before it builds the binding.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tibok.app.R;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;
import elritix.io.component.widget.BannerView;

public final class HomeRecommendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final BannerView banner;

  public HomeRecommendBinding(@NonNull ConstraintLayout rootView, @NonNull BannerView banner) {
    this.rootView = rootView;
    this.banner = banner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeRecommendBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.home_recommend_banner;
      BannerView banner = (BannerView) ViewFinder.findChildView(id, rootView);
      if (banner == null) {
        break missingId;
      }

      // The card must exist but is dropped after the check, so the binding holds only the root and
      // the banner.
      id = R.id.home_recommend_card;
      CardView card = (CardView) ViewFinder.findChildView(id, rootView);
      if (card == null) {
        break missingId;
      }

      return new HomeRecommendBinding((ConstraintLayout) rootView, banner);
    }
    // If the banner lookup fails, the card is never searched and the message names
    // home_recommend_banner.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
