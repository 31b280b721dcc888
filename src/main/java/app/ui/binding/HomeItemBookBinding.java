/*
 * Binds one home book item: a ConstraintLayout root holding a cover image and text views for name,
 * description and category. bind requires all four child ids, checked in the order category,
 * cover, description, name, and throws a NullPointerException naming the first one missing.
 * Otherwise it wraps them in a new instance.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

import app.util.ViewFinder;

public final class HomeItemBookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView homeItemBookCategory;

  @NonNull
  public final ShapeableImageView homeItemBookCover;

  @NonNull
  public final TextView homeItemBookDesc;

  @NonNull
  public final TextView homeItemBookName;

  /**
   * Takes views already found. bind is the path that guarantees none is null before this runs.
   */
  public HomeItemBookBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView homeItemBookCategory, @NonNull ShapeableImageView homeItemBookCover,
      @NonNull TextView homeItemBookDesc, @NonNull TextView homeItemBookName) {
    this.rootView = rootView;
    this.homeItemBookCategory = homeItemBookCategory;
    this.homeItemBookCover = homeItemBookCover;
    this.homeItemBookDesc = homeItemBookDesc;
    this.homeItemBookName = homeItemBookName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemBookBinding bind(@NonNull View rootView) {
    int id;
    // Leaving this block through a break means a lookup failed and id holds that lookup's id. For
    // example, with the cover missing, id is home_item_book_cover and the description and name are
    // never looked up.
    missingId: {
      id = R.id.home_item_book_category;
      TextView homeItemBookCategory = ViewFinder.find(R.id.home_item_book_category, rootView);
      if (homeItemBookCategory == null) {
        break missingId;
      }

      id = R.id.home_item_book_cover;
      ShapeableImageView homeItemBookCover = ViewFinder.find(R.id.home_item_book_cover, rootView);
      if (homeItemBookCover == null) {
        break missingId;
      }

      id = R.id.home_item_book_desc;
      TextView homeItemBookDesc = ViewFinder.find(R.id.home_item_book_desc, rootView);
      if (homeItemBookDesc == null) {
        break missingId;
      }

      id = R.id.home_item_book_name;
      TextView homeItemBookName = ViewFinder.find(R.id.home_item_book_name, rootView);
      if (homeItemBookName == null) {
        break missingId;
      }

      return new HomeItemBookBinding((ConstraintLayout) rootView, homeItemBookCategory,
          homeItemBookCover, homeItemBookDesc, homeItemBookName);
    }
    // Turns the failing id into its resource name for the message. This is reached only when the
    // block above was left early.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
