/*
 * Binds a card layout that shows a book cover, a name, a title and an add-to-library text button.
 * bind searches the given root for five ids in order and builds the binding from four of them. The
 * cardView id must also exist but is not kept; the root itself, cast to CardView, becomes
 * rootView. A missing id ends the search and throws with that id's resource name.
 */
package app.ui.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;

import app.util.ViewFinder;
import com.tibok.app.R;

public final class BookAddLibraryCardBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final AppCompatImageView bookCover;

  @NonNull
  public final AppCompatTextView bookName;

  @NonNull
  public final AppCompatTextView btnAddLibrary;

  @NonNull
  public final AppCompatTextView tvTitle;

  public BookAddLibraryCardBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView bookCover, @NonNull AppCompatTextView bookName,
      @NonNull AppCompatTextView btnAddLibrary, @NonNull AppCompatTextView tvTitle) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.btnAddLibrary = btnAddLibrary;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookAddLibraryCardBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.book_cover;
      AppCompatImageView bookCover = ViewFinder.findView(R.id.book_cover, rootView);
      if (bookCover == null) {
        break missingId;
      }

      id = R.id.book_name;
      AppCompatTextView bookName = ViewFinder.findView(R.id.book_name, rootView);
      if (bookName == null) {
        break missingId;
      }

      id = R.id.btn_add_library;
      AppCompatTextView btnAddLibrary = ViewFinder.findView(R.id.btn_add_library, rootView);
      if (btnAddLibrary == null) {
        break missingId;
      }

      // The cardView found here is a separate child inside the root and only has to be present,
      // since the stored rootView is the root argument, not this view.
      id = R.id.cardView;
      CardView cardView = ViewFinder.findView(R.id.cardView, rootView);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.tv_title;
      AppCompatTextView tvTitle = ViewFinder.findView(R.id.tv_title, rootView);
      if (tvTitle == null) {
        break missingId;
      }

      return new BookAddLibraryCardBinding((CardView) rootView, bookCover, bookName, btnAddLibrary,
          tvTitle);
    }
    // Reached only through a break, when id holds the first of the five ids whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
