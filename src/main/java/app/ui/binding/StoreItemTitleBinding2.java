/*
 * Binds a store title row rooted in a ConstraintLayout that holds only its name TextView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tibok.app.R;

import app.util.ViewFinder;
import androidx.viewbinding.ViewBinding;

public final class StoreItemTitleBinding2 implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView titleName;

  public StoreItemTitleBinding2(@NonNull ConstraintLayout rootView, @NonNull TextView titleName) {
    this.rootView = rootView;
    this.titleName = titleName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemTitleBinding2 bind(@NonNull View rootView) {
    // The root is cast before the lookup, so a wrong root type fails before the name is searched.
    ConstraintLayout view = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.store_item_title_name;
      TextView titleName = (TextView) ViewFinder.findChildView(id, rootView);
      if (titleName == null) {
        break missingId;
      }

      // The one required child is store_item_title_name, and when it is absent the message below
      // names it.
      return new StoreItemTitleBinding2(view, titleName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
