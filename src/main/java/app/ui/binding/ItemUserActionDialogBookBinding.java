/*
 * Binding for a book row in the action popup under a constraint root. The class offers only bind,
 * not inflate, so the caller must inflate the layout and pass its root in. bind resolves title,
 * cover, name and the add button in that order, and throws for the first one absent.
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

/**
 * Binds a book row of the action popup (type 6): its title, cover, name and add-to-library button.
 */
public final class ItemUserActionDialogBookBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView addLibraryButton;

  private ItemUserActionDialogBookBinding(@NonNull ConstraintLayout rootView, @NonNull TextView title,
      @NonNull ImageView bookCover, @NonNull TextView bookName, @NonNull TextView addLibraryButton) {
    this.rootView = rootView;
    this.title = title;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.addLibraryButton = addLibraryButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemUserActionDialogBookBinding bind(@NonNull View rootView) {
    // Holds the id currently looked up, so the exception after the block names whichever view
    // broke out first.
    int id;
    missingId: {
      id = R.id.title;
      TextView title = ViewFinder.findChildViewById(id, rootView);
      if (title == null) {
        break missingId;
      }
      id = R.id.book_cover;
      ImageView bookCover = ViewFinder.findChildViewById(id, rootView);
      if (bookCover == null) {
        break missingId;
      }
      id = R.id.book_name;
      TextView bookName = ViewFinder.findChildViewById(id, rootView);
      if (bookName == null) {
        break missingId;
      }
      // The layout id is btn_add_library while the field is named addLibraryButton. Renaming
      // either side means updating this lookup.
      id = R.id.btn_add_library;
      TextView addLibraryButton = ViewFinder.findChildViewById(id, rootView);
      if (addLibraryButton == null) {
        break missingId;
      }
      // The root must be a ConstraintLayout or the cast throws ClassCastException.
      return new ItemUserActionDialogBookBinding((ConstraintLayout) rootView, title, bookCover, bookName,
          addLibraryButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
