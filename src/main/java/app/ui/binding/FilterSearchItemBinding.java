/*
 * Wraps a search filter item whose whole layout is a single TextView: inflate creates it detached,
 * and bind checks it for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;

public final class FilterSearchItemBinding implements ViewBinding {
  @NonNull
  public final TextView rootView;

  public FilterSearchItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Inflates with a null parent and attachToRoot false, so the root's layout_ attributes from XML
   * are not applied until a parent supplies layout params.
   */
  @NonNull
  public static FilterSearchItemBinding inflate(@NonNull LayoutInflater inflater) {
    return bind(inflater.inflate(R.layout.item_filter_search, null, false));
  }

  @NonNull
  public static FilterSearchItemBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException with the message rootView, so a null
    // argument fails before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

      return new FilterSearchItemBinding((TextView) rootView);
  }
}
