/*
 * Binds a product list layout: bind finds its RecyclerView by ID and wraps it with the
 * ConstraintLayout root, or throws a NullPointerException naming product_list if the lookup
 * returns null.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.util.ViewFinder;

import com.tibok.app.R;

import androidx.viewbinding.ViewBinding;

public final class ProductListBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final RecyclerView productList;

  public ProductListBinding(ConstraintLayout rootView,
      RecyclerView productList) {
    this.rootView = rootView;
    this.productList = productList;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static ProductListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.product_list;
      RecyclerView productList = ViewFinder.find(id, rootView);
      if (productList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is any type other than ConstraintLayout.
      return new ProductListBinding((ConstraintLayout) rootView, productList);
    }
    // There is just one lookup, so this always reports product_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
