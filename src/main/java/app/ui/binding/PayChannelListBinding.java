/*
 * Binds a ConstraintLayout root whose layout must contain a recycler view under pay_channel_list
 * and a text view under start_purchase. bind checks that both exist, in that order, but keeps
 * neither. The binding exposes only the root, so callers must look those children up again
 * themselves. A missing child throws with its resource name.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewFinder;
import com.tibok.app.R;

public final class PayChannelListBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public PayChannelListBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PayChannelListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.pay_channel_list;
      RecyclerView payChannelList = ViewFinder.findView(R.id.pay_channel_list, rootView);
      if (payChannelList == null) {
        break missingId;
      }

      id = R.id.start_purchase;
      AppCompatTextView startPurchase = ViewFinder.findView(R.id.start_purchase, rootView);
      if (startPurchase == null) {
        break missingId;
      }

      // The two views found above go out of scope here; only the root, cast to ConstraintLayout,
      // is passed on.
      return new PayChannelListBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
