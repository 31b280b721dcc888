/*
 * Binds a store item that holds a streamer image. bind only confirms the ShapeableImageView exists
 * and keeps nothing but the root.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

import app.util.ViewFinder;

public final class StoreItemStreamerBinding implements androidx.viewbinding.ViewBinding {
  public final ConstraintLayout rootView;

  public StoreItemStreamerBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemStreamerBinding bind(@NonNull View rootView) {
      // If the image is missing, the NullPointerException names its resource. Otherwise the image
      // reference is discarded, and no field exposes it.
      int id = R.id.store_item_streamer_img;
      ShapeableImageView storeItemStreamerImg = ViewFinder.findView(
              R.id.store_item_streamer_img, rootView);
      if (storeItemStreamerImg == null) {
          final String missingId = rootView.getResources().getResourceName(id);
          throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }

      // The cast requires a ConstraintLayout root.
      return new StoreItemStreamerBinding((ConstraintLayout) rootView);
  }
}
