/*
 * Gives typed access to a book cell's cover and name: inflate builds book_detail_item_book and
 * bind finds both views by id, failing on the first one absent. The root must be a LinearLayout.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;
import com.tibok.app.R;

/** Binding for a book cell of the book page (layout book_detail_item_book) */
public final class BookDetailItemBookBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so another root type throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookName;

  private BookDetailItemBookBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookCover, @NonNull TextView bookName) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookName = bookName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailItemBookBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes get no LayoutParams here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailItemBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the cell's own root, which bind needs; it is added to parent
    // below only on request.
    View root = inflater.inflate(R.layout.book_detail_item_book, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if parent is null while attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static BookDetailItemBookBinding bind(@NonNull View rootView) {
    int id;
    // A break here jumps past the return with id holding the lookup that failed: if book_name is
    // absent, the cover is found first and the message names book_name.
    missingId: {
      id = R.id.book_cover;
      ImageView bookCover_ = ViewFinder.findChildView(id, rootView);
      if (bookCover_ == null) break missingId;
      id = R.id.book_name;
      TextView bookName_ = ViewFinder.findChildView(id, rootView);
      if (bookName_ == null) break missingId;
      return new BookDetailItemBookBinding((LinearLayout) rootView, bookCover_, bookName_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
