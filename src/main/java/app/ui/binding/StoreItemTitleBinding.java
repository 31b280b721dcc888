/*
 * Binds a store item title layout rooted in a ConstraintLayout and exposes its single title
 * TextView; bind throws if that child cannot be found.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tibok.app.R;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class StoreItemTitleBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleName;

  public StoreItemTitleBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView titleName) {
    this.rootView = rootView;
    this.titleName = titleName;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemTitleBinding bind(@NonNull View rootView) {
    // Casting before the lookup means a root of the wrong type fails with ClassCastException even
    // when the title view exists.
    ConstraintLayout layout = (ConstraintLayout) rootView;
    TextView titleName = ViewFinder.findChildViewById(R.id.store_item_title_name, rootView);
    if (titleName == null) {
      // With a single lookup no labeled block is needed; the id is repeated directly to build the
      // message.
      String missingId = rootView.getResources().getResourceName(R.id.store_item_title_name);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new StoreItemTitleBinding(layout, titleName);
  }
}
