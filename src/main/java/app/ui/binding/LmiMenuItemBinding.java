/*
 * Binds a view made of a LottieAnimationView, a label and a badge text under a ConstraintLayout
 * root. bind looks up lmi_menu_item, lmi_menu_text and tv_badge in that order and throws a
 * NullPointerException naming the first one missing. On success, each view is stored in a final
 * field.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewFinder;

import com.airbnb.lottie.LottieAnimationView;
import com.tibok.app.R;

import androidx.viewbinding.ViewBinding;

public final class LmiMenuItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final LottieAnimationView lmiMenuItem;

  @NonNull
  public final TextView lmiMenuText;

  @NonNull
  public final TextView tvBadge;

  public LmiMenuItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LottieAnimationView lmiMenuItem, @NonNull TextView lmiMenuText,
      @NonNull TextView tvBadge) {
    this.rootView = rootView;
    this.lmiMenuItem = lmiMenuItem;
    this.lmiMenuText = lmiMenuText;
    this.tvBadge = tvBadge;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LmiMenuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.lmi_menu_item;
      LottieAnimationView lmiMenuItem = ViewFinder.findOptionalView(id, rootView);
      if (lmiMenuItem == null) {
        break missingId;
      }

      id = R.id.lmi_menu_text;
      TextView lmiMenuText = ViewFinder.findOptionalView(id, rootView);
      if (lmiMenuText == null) {
        break missingId;
      }

      // The root is cast between the second and third lookups, so a root of the wrong type throws
      // ClassCastException before tv_badge is checked, and a missing badge is then never reported.
      ConstraintLayout rootLayout = (ConstraintLayout) rootView;

      id = R.id.tv_badge;
      TextView tvBadge = ViewFinder.findOptionalView(id, rootView);
      if (tvBadge == null) {
        break missingId;
      }

      return new LmiMenuItemBinding(rootLayout, lmiMenuItem, lmiMenuText, tvBadge);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
