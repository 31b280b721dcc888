/*
 * Binds a store item header made of a title, a change control and a footer loading image. bind
 * requires three children in order, stores each of them, and throws a NullPointerException with
 * the resource name of the first one missing. The root must be a ConstraintLayout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.tibok.app.R;

import app.util.ViewFinder;

public final class StoreItemChangeBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView itemFooterLoading;

  public final LinearLayoutCompat storeItemChange;

  public final TextView storeItemTitleName;

  public StoreItemChangeBinding(ConstraintLayout rootView,
      AppCompatImageView itemFooterLoading,
      LinearLayoutCompat storeItemChange, TextView storeItemTitleName) {
    this.rootView = rootView;
    this.itemFooterLoading = itemFooterLoading;
    this.storeItemChange = storeItemChange;
    this.storeItemTitleName = storeItemTitleName;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemChangeBinding bind(@NonNull View rootView) {
      // id is set before each lookup so that after a break it identifies the missing view; for
      // example, a missing store_item_change leaves id at R.id.store_item_change.
      int id;
      missingId: {
          id = R.id.item_footer_loading;
          AppCompatImageView itemFooterLoading = ViewFinder.findView(R.id.item_footer_loading, rootView);
          if (itemFooterLoading == null) {
              break missingId;
          }

          id = R.id.store_item_change;
          // The field type is LinearLayoutCompat, so the view under this id must be one for the
          // assignment to hold.
          LinearLayoutCompat storeItemChange = ViewFinder.findView(R.id.store_item_change, rootView);
          if (storeItemChange == null) {
              break missingId;
          }

          id = R.id.store_item_title_name;
          TextView storeItemTitleName = ViewFinder.findView(R.id.store_item_title_name, rootView);
          // A found title returns from inside the block; a null title drops out of the block into
          // the throw.
          if (storeItemTitleName != null) {
              return new StoreItemChangeBinding((ConstraintLayout) rootView, itemFooterLoading,
                      storeItemChange, storeItemTitleName);
          }
      }
      // Builds the message from the resource name rather than the raw integer id.
      String missingId =
              rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
