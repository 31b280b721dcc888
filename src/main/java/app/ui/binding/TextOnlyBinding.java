/*
 * Wraps a layout whose root is itself the only text view, so no child lookup is needed. bind
 * checks for a null root, then casts it to AppCompatTextView and stores that one view as both
 * rootView and text.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;

public final class TextOnlyBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView text;

  public TextOnlyBinding(@NonNull AppCompatTextView rootView, @NonNull AppCompatTextView text) {
    this.rootView = rootView;
    this.text = text;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOnlyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast fails with a ClassCastException for any other root type, and text and rootView end
    // up as the same object.
    AppCompatTextView text = (AppCompatTextView) rootView;

    return new TextOnlyBinding((AppCompatTextView) rootView, text);
  }
}
