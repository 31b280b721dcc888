/*
 * Gives typed access to the book page's head: inflate builds book_detail_item_header and hands it
 * to bind, which looks up seven views (cover, name, author, info, score, the tags list and the
 * intro) by id in that order. A binding exists only if all seven are found, and the root must be a
 * LinearLayout, as bind casts it.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;
import com.tibok.app.R;

/** Binding for the book page's head: cover, name, author, figures, tags and introduction (layout book_detail_item_header) */
public final class BookDetailItemHeaderBinding implements ViewBinding {
  /**
   * Returned by getRoot; comes from the view given to bind.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView bookAuthor;

  @NonNull
  public final TextView bookInfo;

  @NonNull
  public final TextView bookScore;

  @NonNull
  public final RecyclerView bookTags;

  @NonNull
  public final TextView bookIntro;

  /**
   * Private; only bind builds a binding, so no field is ever null.
   */
  private BookDetailItemHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView bookCover, @NonNull TextView bookName, @NonNull TextView bookAuthor, @NonNull TextView bookInfo, @NonNull TextView bookScore, @NonNull RecyclerView bookTags, @NonNull TextView bookIntro) {
    this.rootView = rootView;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.bookAuthor = bookAuthor;
    this.bookInfo = bookInfo;
    this.bookScore = bookScore;
    this.bookTags = bookTags;
    this.bookIntro = bookIntro;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflater creates no LayoutParams for the root, so its layout_
    // attributes are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailItemHeaderBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false returns the header's own root, which bind casts; true would return
    // parent instead.
    View root = inflater.inflate(R.layout.book_detail_item_header, parent, false);
    if (attachToParent) {
      // Needs parent non-null; a null parent with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static BookDetailItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so a break carries the failed id past the constructor to
    // the throw.
    missingId: {
      id = R.id.book_cover;
      ImageView bookCover_ = ViewFinder.findChildView(id, rootView);
      if (bookCover_ == null) break missingId;
      id = R.id.book_name;
      TextView bookName_ = ViewFinder.findChildView(id, rootView);
      if (bookName_ == null) break missingId;
      id = R.id.book_author;
      TextView bookAuthor_ = ViewFinder.findChildView(id, rootView);
      if (bookAuthor_ == null) break missingId;
      id = R.id.book_info;
      TextView bookInfo_ = ViewFinder.findChildView(id, rootView);
      if (bookInfo_ == null) break missingId;
      id = R.id.book_score;
      TextView bookScore_ = ViewFinder.findChildView(id, rootView);
      if (bookScore_ == null) break missingId;
      id = R.id.book_tags;
      RecyclerView bookTags_ = ViewFinder.findChildView(id, rootView);
      if (bookTags_ == null) break missingId;
      id = R.id.book_intro;
      TextView bookIntro_ = ViewFinder.findChildView(id, rootView);
      if (bookIntro_ == null) break missingId;
      // Reached only after all seven lookups return views; the cast throws ClassCastException for
      // a root that is not a LinearLayout.
      return new BookDetailItemHeaderBinding((LinearLayout) rootView, bookCover_, bookName_, bookAuthor_, bookInfo_, bookScore_, bookTags_, bookIntro_);
    }
    // If only book_intro is absent, six lookups succeed, id holds R.id.book_intro, and the message
    // names book_intro in its package:id/ form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
