/*
 * Wraps a layout whose ConstraintLayout root holds one PhotoView with id photo_view, and throws a
 * NullPointerException with that id's resource name if bind cannot find it.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;

import uk.co.senab.photoview.PhotoView;
import app.util.ViewFinder;

public final class PhotoViewBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final PhotoView photoView;

  public PhotoViewBinding(@NonNull ConstraintLayout rootView, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static PhotoViewBinding bind(@NonNull View rootView) {
    // With one required view there is no labelled block: the id constant serves both the lookup
    // and the error message. The root cast happens only after the view is found.
    PhotoView photoView = ViewFinder.find(R.id.photo_view, rootView);
    if (photoView == null) {
      String missingId = rootView.getResources().getResourceName(R.id.photo_view);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new PhotoViewBinding((ConstraintLayout) rootView, photoView);
  }
}
