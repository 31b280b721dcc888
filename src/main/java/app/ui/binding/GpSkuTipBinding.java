/*
 * Binds a LinearLayout root to its one required child, the gp_sku_tip_help text, which becomes the
 * tipHelp field; if that lookup returns null, bind throws a NullPointerException carrying the id's
 * resource name.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import app.util.ViewFinder;

import com.tibok.app.R;

import androidx.viewbinding.ViewBinding;

public final class GpSkuTipBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView tipHelp;

  public GpSkuTipBinding(@NonNull LinearLayout rootView, @NonNull TextView tipHelp) {
    this.rootView = rootView;
    this.tipHelp = tipHelp;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GpSkuTipBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gp_sku_tip_help;
      TextView tipHelp = ViewFinder.findOptionalView(id, rootView);
      if (tipHelp == null) {
        break missingId;
      }

      // Casting the root throws ClassCastException for any type other than LinearLayout.
      return new GpSkuTipBinding((LinearLayout) rootView, tipHelp);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
