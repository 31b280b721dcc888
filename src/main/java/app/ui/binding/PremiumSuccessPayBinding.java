/*
 * Binds a LinearLayout-rooted view that must hold four children but keeps only the pay button and
 * a plain View named spaceView. Lookups run in order, and the first null result becomes a
 * NullPointerException carrying that id's resource name.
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

public final class PremiumSuccessPayBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView premiumSuccessPayButton;

  /**
   * Typed as plain View, so any view class with the space_view id satisfies bind.
   */
  @NonNull
  public final android.view.View spaceView;

  public PremiumSuccessPayBinding(@NonNull LinearLayout rootView,
      @NonNull TextView premiumSuccessPayButton, @NonNull android.view.View spaceView) {
    this.rootView = rootView;
    this.premiumSuccessPayButton = premiumSuccessPayButton;
    this.spaceView = spaceView;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static PremiumSuccessPayBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The description text and header image are required for binding to succeed but are not held
      // afterwards; a layout missing either fails before the button is looked up.
      id = R.id._premium_success_pay_desc;
      TextView premiumSuccessPayDesc = ViewFinder.findOptionalView(id, rootView);
      if (premiumSuccessPayDesc == null) {
        break missingId;
      }

      id = R.id._premium_success_pay_header_bg;
      ImageView premiumSuccessPayHeaderBg = ViewFinder.findOptionalView(id, rootView);
      if (premiumSuccessPayHeaderBg == null) {
        break missingId;
      }

      id = R.id.premium_success_pay_button;
      TextView premiumSuccessPayButton = ViewFinder.findOptionalView(id, rootView);
      if (premiumSuccessPayButton == null) {
        break missingId;
      }

      id = R.id.space_view;
      View spaceView = ViewFinder.findOptionalView(id, rootView);
      if (spaceView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root is not a LinearLayout.
      return new PremiumSuccessPayBinding((LinearLayout) rootView, premiumSuccessPayButton,
          spaceView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
