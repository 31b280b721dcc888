/*
 * Binds a book list item layout by finding its category, cover, description and title views under
 * the given root and holding them, with the root, in final fields. bind checks the four ids in
 * order and throws on the first one not found, naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

@SuppressWarnings("all")
public final class BookItemBinding5 implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final TextView category;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView desc;

  @NonNull
  public final TextView title;

  public BookItemBinding5(@NonNull ConstraintLayout root, @NonNull TextView category,
      @NonNull ImageView cover, @NonNull TextView desc, @NonNull TextView title) {
    this.root = root;
    this.category = category;
    this.cover = cover;
    this.desc = desc;
    this.title = title;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static BookItemBinding5 bind(@NonNull View rootView) {
    // Tracks the current lookup so the code after the labelled block can report which id was
    // absent.
    int id;
    missingId: {
      id = R.id.book_item_category;
      TextView category = ViewFinder.find(R.id.book_item_category, rootView);
      if (category == null) {
        break missingId;
      }

      id = R.id.book_item_cover;
      ImageView cover = ViewFinder.find(R.id.book_item_cover, rootView);
      if (cover == null) {
        break missingId;
      }

      id = R.id.book_item_desc;
      TextView desc = ViewFinder.find(R.id.book_item_desc, rootView);
      if (desc == null) {
        break missingId;
      }

      id = R.id.book_item_title;
      TextView title = ViewFinder.find(R.id.book_item_title, rootView);
      if (title == null) {
        break missingId;
      }

      // Reached only when all four views were found; the root must itself be a ConstraintLayout or
      // the cast fails.
      return new BookItemBinding5((ConstraintLayout) rootView, category, cover, desc, title);
    }
    // For example, with the cover missing, id still equals R.id.book_item_cover, and the message
    // ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
