/*
 * Binds a genre tile layout with a background image, an icon and a title. bind finds these three
 * children in order and throws a NullPointerException naming the first one missing. All three
 * views are kept along with the ConstraintLayout root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewFinder;

import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

import androidx.viewbinding.ViewBinding;

public final class GenreItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public final ShapeableImageView bgGenreItem;

  /**
   * Filled from the genre_img view; the constructor takes it as genreImg.
   */
  public final AppCompatImageView genreImage;

  public final TextView genreTitle;

  public GenreItemBinding(ConstraintLayout rootView,
      ShapeableImageView bgGenreItem, AppCompatImageView genreImg,
      TextView genreTitle) {
    this.rootView = rootView;
    this.bgGenreItem = bgGenreItem;
    this.genreImage = genreImg;
    this.genreTitle = genreTitle;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static GenreItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.bg_genre_item;
      ShapeableImageView bgGenreItem = ViewFinder.find(id, rootView);
      if (bgGenreItem == null) {
        break missingId;
      }

      id = R.id.genre_img;
      AppCompatImageView genreImg = ViewFinder.find(id, rootView);
      if (genreImg == null) {
        break missingId;
      }

      id = R.id.genre_title;
      TextView genreTitle = ViewFinder.find(id, rootView);
      if (genreTitle == null) {
        break missingId;
      }

      // The arguments follow the constructor order: background, icon, title. A root that is not a
      // ConstraintLayout throws ClassCastException here.
      return new GenreItemBinding((ConstraintLayout) rootView, bgGenreItem, genreImg,
          genreTitle);
    }
    // If bg_genre_item is found but genre_img is not, id equals R.id.genre_img and its name goes
    // into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
