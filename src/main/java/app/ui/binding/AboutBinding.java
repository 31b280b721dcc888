/*
 * Holds the views of the About page so callers reach them without repeated lookups. bind takes an
 * inflated root, casts it to LinearLayout and finds the toolbar, the version line and the three
 * entries by ID. getRoot returns that root. The class never inflates the layout itself.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;

/** The About page (about_frag): version line, three entries (terms, privacy, contact) and toolbar. */
public final class AboutBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView version;

  @NonNull
  public final TextView firstEntry;

  @NonNull
  public final TextView secondEntry;

  @NonNull
  public final TextView thirdEntry;

  /**
   * Public, unlike the other bindings here, so callers may also build one from views they already
   * hold.
   */
  public AboutBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView version,
      @NonNull TextView firstEntry, @NonNull TextView secondEntry, @NonNull TextView thirdEntry) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.version = version;
    this.firstEntry = firstEntry;
    this.secondEntry = secondEntry;
    this.thirdEntry = thirdEntry;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * The root must be a LinearLayout, or the cast throws ClassCastException.
   */
  @NonNull
  public static AboutBinding bind(@NonNull View rootView) {
    return new AboutBinding((LinearLayout) rootView, rootView.findViewById(R.id.toolbar),
        rootView.findViewById(R.id.about_version), rootView.findViewById(R.id.about_first_entry),
        rootView.findViewById(R.id.about_second_entry), rootView.findViewById(R.id.about_third_entry));
  }
}
