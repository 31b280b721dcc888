/*
 * Binds an error state view with a ConstraintLayout root, requiring a description and an image and
 * throwing a NullPointerException that names the first one missing.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

public final class StateErrorBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView errorDesc;

  @NonNull
  public final ImageView errorImage;

  /**
   * After bind, this refers to the same object as rootView, since bind passes the root for both.
   */
  @NonNull
  public final ConstraintLayout container;

  public StateErrorBinding(@NonNull ConstraintLayout rootView, @NonNull TextView errorDesc,
      @NonNull ImageView errorImage, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.errorDesc = errorDesc;
    this.errorImage = errorImage;
    this.container = container;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static StateErrorBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.state_error_desc;
      TextView errorDesc = (TextView) ViewFinder.findChildViewById(R.id.state_error_desc, rootView);
      if (errorDesc != null) {
        id = R.id.state_error_image;
        ImageView errorImage = (ImageView) ViewFinder.findChildViewById(R.id.state_error_image, rootView);
        if (errorImage != null) {
          // The root is cast here and again in the constructor call; both casts yield the same
          // object, so after bind, container and rootView are identical and changes through either
          // affect one view.
          ConstraintLayout container = (ConstraintLayout) rootView;

          return new StateErrorBinding((ConstraintLayout) rootView, errorDesc, errorImage,
              container);
        }
      }
      break missingId;
    }

    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

}
