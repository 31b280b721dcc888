/*
 * Wraps the mission_entry_item layout, whose root is itself a TextView, so the binding holds no
 * child views and does no lookups.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;
import com.tibok.app.R;

/** Binding for a row that leads elsewhere (layout mission_entry_item): the activity center, the points store */
public final class MissionEntryItemBinding implements ViewBinding {
  /**
   * The whole layout is this single view; getRoot returns it typed as TextView.
   */
  @NonNull
  public final TextView rootView;

  private MissionEntryItemBinding(@NonNull TextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static MissionEntryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MissionEntryItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other bindings, attaching is done by hand, and attachToParent true with a null
    // parent throws from addView.
    View root = inflater.inflate(R.layout.mission_entry_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static MissionEntryItemBinding bind(@NonNull View rootView) {
    // No ID is checked here; a root that is not a TextView throws ClassCastException instead.
    return new MissionEntryItemBinding((TextView) rootView);
  }
}
