/*
 * Binds a book item layout whose holder keeps only its ConstraintLayout root. bind still requires
 * five child views to be found, in order, before it wraps the root, and throws a
 * NullPointerException naming the first missing ID.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.util.ViewFinder;

import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

import androidx.viewbinding.ViewBinding;

public final class BookItemBinding implements ViewBinding {
  public final ConstraintLayout rootView;

  public BookItemBinding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_score;
      AppCompatTextView score = ViewFinder.find(id, rootView);
      if (score == null) {
        break missingId;
      }

      id = R.id.book_tag;
      TextView tag = ViewFinder.find(id, rootView);
      if (tag == null) {
        break missingId;
      }

      id = R.id.category;
      TextView category = ViewFinder.find(id, rootView);
      if (category == null) {
        break missingId;
      }

      id = R.id.cover;
      ShapeableImageView cover = ViewFinder.find(id, rootView);
      if (cover == null) {
        break missingId;
      }

      // This ID comes from the com.appsflyer R class and not the app's own R; the check passes
      // only if a view with that ID is present.
      id = com.appsflyer.R.id.title;
      TextView title = ViewFinder.find(id, rootView);
      if (title == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a ConstraintLayout, even after every
      // child was found.
      return new BookItemBinding((ConstraintLayout) rootView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
