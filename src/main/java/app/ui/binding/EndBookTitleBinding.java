/*
 * Wraps end_book_title, whose root is a single TextView, so the binding holds nothing but that
 * root and bind does no child lookups.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import com.tibok.app.R;

/** Binding for layout end_book_title. */
public final class EndBookTitleBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  private EndBookTitleBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static EndBookTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndBookTitleBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false and addView attaches explicitly, so attachToParent true with a null
    // parent throws NullPointerException there.
    View root = inflater.inflate(R.layout.end_book_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** The layout is its root alone. */
  @NonNull
  public static EndBookTitleBinding bind(@NonNull View rootView) {
    // No id is checked; the only failure is a ClassCastException when the given root is not a
    // TextView.
    return new EndBookTitleBinding((TextView) rootView);
  }
}
