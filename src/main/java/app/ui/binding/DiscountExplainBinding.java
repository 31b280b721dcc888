/*
 * Binds a layout rooted in a ConstraintLayout that must contain a TextSwitcher under
 * discount_explain_switcher.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextSwitcher;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tibok.app.R;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class DiscountExplainBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  public DiscountExplainBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static DiscountExplainBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The switcher is only checked for presence and is not stored, so callers can reach it only
      // through the root.
      id = R.id.discount_explain_switcher;
      TextSwitcher discountExplainSwitcher = (TextSwitcher) ViewFinder.findChildView(id, rootView);
      if (discountExplainSwitcher == null) {
        break missingId;
      }

      return new DiscountExplainBinding((ConstraintLayout) rootView);
    }
    // Only one id is looked up, so this message can only name the switcher id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
