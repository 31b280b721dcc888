/*
 * Binds a layout made of a single LinearLayoutCompat, exposing it both as the root and as body.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;

import androidx.viewbinding.ViewBinding;

public final class LinearRootBinding implements ViewBinding {
  @NonNull
  public final LinearLayoutCompat rootView;

  /**
   * Refers to the same object as rootView, because bind passes one view for both.
   */
  @NonNull
  public final LinearLayoutCompat body;

  public LinearRootBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat body) {
    this.rootView = rootView;
    this.body = body;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearRootBinding bind(@NonNull View rootView) {
    // Rejects a null root with a NullPointerException whose message is rootView, before any cast
    // runs.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    LinearLayoutCompat body = (LinearLayoutCompat) rootView;

    return new LinearRootBinding((LinearLayoutCompat) rootView, body);
  }
}
