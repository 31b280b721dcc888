/*
 * Binds a ConstraintLayout root containing one required ShapeableImageView,
 * payment_act_operation_banner. bind looks up that image under the root and returns a binding
 * holding both, or throws with the id's resource name when the image is absent. The root is cast
 * to ConstraintLayout, so binding over a different root type fails at that cast.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewFinder;
import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

public final class PaymentBannerBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView paymentActOperationBanner;

  public PaymentBannerBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView paymentActOperationBanner) {
    this.rootView = rootView;
    this.paymentActOperationBanner = paymentActOperationBanner;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PaymentBannerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.payment_act_operation_banner;
      // A null result here is the only case that breaks to the error path below, and it then
      // reports this id.
      ShapeableImageView paymentActOperationBanner = ViewFinder.findView(R.id.payment_act_operation_banner, rootView);
      if (paymentActOperationBanner == null) {
        break missingId;
      }

      return new PaymentBannerBinding((ConstraintLayout) rootView, paymentActOperationBanner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
