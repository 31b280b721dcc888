/*
 * Holds typed references to an event item's root layout, cover image and two text views, built by
 * bind() from a view that already exists. bind() checks the three child ids in order, then casts
 * the root itself to ConstraintLayout and stores it twice, as rootView and container, so both
 * fields point to one object. RechargeDialogBinding calls bind() on each of its two included item
 * views.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

public final class EventItemBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView name;

  @NonNull
  public final ConstraintLayout container;

  public EventItemBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView cover,
      @NonNull TextView desc, @NonNull TextView name, @NonNull ConstraintLayout container) {
    this.rootView = rootView;
    this.cover = cover;
    this.desc = desc;
    this.name = name;
    this.container = container;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  /**
   * Throws a NullPointerException naming the first id not found. For example, if the cover is
   * present but the description is absent, id is left at item_event_desc and the message ends with
   * that resource's name. A root that is not a ConstraintLayout fails with ClassCastException only
   * after all three lookups pass.
   */
  @NonNull
  public static EventItemBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.item_event_cover;
      AppCompatImageView cover = (AppCompatImageView) ViewFinder.find(R.id.item_event_cover, rootView);
      if (cover == null) {
        break missingId;
      }

      id = R.id.item_event_desc;
      TextView desc = (TextView) ViewFinder.find(R.id.item_event_desc, rootView);
      if (desc == null) {
        break missingId;
      }

      id = R.id.item_event_name;
      TextView name = (TextView) ViewFinder.find(R.id.item_event_name, rootView);
      if (name == null) {
        break missingId;
      }

      ConstraintLayout container = (ConstraintLayout) rootView;

      return new EventItemBinding(container, cover, desc, name, container);
    }
    // getResourceName gives the package:type/entry name, so the message shows which id failed
    // rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
