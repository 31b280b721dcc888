/*
 * Binding for a recommended library row with a constraint root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

/**
 * Binds a recommended book row of the library: cover, title, description and category.
 */
public final class ItemLibraryRecommendBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView category;

  private ItemLibraryRecommendBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView cover,
      @NonNull TextView title, @NonNull TextView desc, @NonNull TextView category) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
    this.desc = desc;
    this.category = category;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLibraryRecommendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false lets the parent provide layout params only. attachToParent true adds the
    // row through addView and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_library_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLibraryRecommendBinding bind(@NonNull View rootView) {
    // Set before each lookup so that the error path after the block can name the view that was
    // absent. With cover found and title absent, the exception names R.id.title.
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewFinder.findChildViewById(id, rootView);
      if (cover == null) {
        break missingId;
      }
      id = R.id.title;
      TextView title = ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }
      id = R.id.desc;
      TextView desc = ViewFinder.findChildViewById(id, rootView);
      if (desc == null) {
        break missingId;
      }
      id = R.id.category;
      TextView category = ViewFinder.findChildViewById(id, rootView);
      if (category == null) {
        break missingId;
      }
      // Reached only when all four lookups succeeded. The root must be a ConstraintLayout or the
      // cast throws ClassCastException.
      return new ItemLibraryRecommendBinding((ConstraintLayout) rootView, cover, title, desc, category);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
