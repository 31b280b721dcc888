/*
 * Wraps a CardView that must contain a ShapeableImageView banner. bind checks for that child and,
 * if it is absent, throws a NullPointerException with the banner id's resource name.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

public final class PaymentBannerBinding2 implements ViewBinding {
  /**
   * The only stored view; bind verifies the banner image but does not keep it.
   */
  @NonNull
  public final CardView rootView;

  public PaymentBannerBinding2(@NonNull CardView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentBannerBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.payment_act_operation_banner;
      ShapeableImageView paymentActOperationBanner =
          (ShapeableImageView) ViewFinder.findChildViewById(id, rootView);
      if (paymentActOperationBanner == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a CardView.
      return new PaymentBannerBinding2((CardView) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
