/*
 * Binds a store item header that adds a "more" control to the change control and title. bind
 * checks four children in order and throws a NullPointerException naming the first one missing.
 * The store_item_title_more container is required but not stored. itemContainer is not found by
 * id: it is the root itself, so it and rootView point to the same ConstraintLayout.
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

public final class StoreItemMoreBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public final AppCompatImageView itemFooterLoading;

  public final LinearLayoutCompat storeItemChange;

  /**
   * The same object as rootView; bind fills it from the root cast rather than from a lookup.
   */
  public final ConstraintLayout itemContainer;

  public final TextView storeItemTitleName;

  public StoreItemMoreBinding(ConstraintLayout rootView,
      AppCompatImageView itemFooterLoading,
      LinearLayoutCompat storeItemChange,
      ConstraintLayout itemContainer, TextView storeItemTitleName) {
    this.rootView = rootView;
    this.itemFooterLoading = itemFooterLoading;
    this.storeItemChange = storeItemChange;
    this.itemContainer = itemContainer;
    this.storeItemTitleName = storeItemTitleName;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemMoreBinding bind(@NonNull View rootView) {
      // id holds the id currently being looked up, so the throw names whichever view was absent.
      int id;
      missingId: {
          id = R.id.item_footer_loading;
          AppCompatImageView itemFooterLoading = ViewFinder.findView(R.id.item_footer_loading, rootView);
          if (itemFooterLoading == null) {
              break missingId;
          }

          id = R.id.store_item_change;
          LinearLayoutCompat storeItemChange = ViewFinder.findView(R.id.store_item_change, rootView);
          if (storeItemChange == null) {
              break missingId;
          }

          // The root is cast between lookups, so a wrong root type fails with ClassCastException
          // only after the first two lookups have passed, and a missing earlier view is reported
          // first.
          ConstraintLayout itemContainer = (ConstraintLayout) rootView;

          id = R.id.store_item_title_more;
          // Must exist for bind to succeed, but no field keeps it.
          LinearLayoutCompat storeItemTitleMore = ViewFinder.findView(R.id.store_item_title_more, rootView);
          if (storeItemTitleMore == null) {
              break missingId;
          }

          id = R.id.store_item_title_name;
          TextView storeItemTitleName = ViewFinder.findView(R.id.store_item_title_name, rootView);
          if (storeItemTitleName != null) {
              // The root is cast again and passed alongside itemContainer, so both fields receive
              // the same view.
              return new StoreItemMoreBinding((ConstraintLayout) rootView, itemFooterLoading,
                      storeItemChange, itemContainer, storeItemTitleName);
          }
      }
      String missingId =
              rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
