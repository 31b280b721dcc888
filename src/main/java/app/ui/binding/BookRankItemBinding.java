/*
 * Binds a layout rooted in a ConstraintLayout to typed fields for one image, two TextViews and two
 * AppCompatTextViews. bind resolves each child in order and throws with the first missing id's
 * resource name; otherwise it builds the instance, and getRoot returns the cast root.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

import app.util.ViewFinder;

public final class BookRankItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final ShapeableImageView itemBookImage;

  @NonNull
  public final TextView itemBookRank;

  @NonNull
  public final TextView itemBookTitle;

  @NonNull
  public final AppCompatTextView subClass;

  @NonNull
  public final AppCompatTextView totalPv;

  /**
   * Assigns the views without checks. subClass and totalPv share a type, so their order here must
   * match the call in bind.
   */
  public BookRankItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull ShapeableImageView itemBookImage, @NonNull TextView itemBookRank,
      @NonNull TextView itemBookTitle, @NonNull AppCompatTextView subClass,
      @NonNull AppCompatTextView totalPv) {
    this.rootView = rootView;
    this.itemBookImage = itemBookImage;
    this.itemBookRank = itemBookRank;
    this.itemBookTitle = itemBookTitle;
    this.subClass = subClass;
    this.totalPv = totalPv;
  }

  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static BookRankItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.item_book_iv;
      ShapeableImageView itemBookImage = (ShapeableImageView) ViewFinder.find(R.id.item_book_iv, rootView);
      if (itemBookImage == null) {
        break missingId;
      }

      id = R.id.item_book_rank;
      TextView itemBookRank = (TextView) ViewFinder.find(R.id.item_book_rank, rootView);
      if (itemBookRank == null) {
        break missingId;
      }

      id = R.id.item_book_title;
      TextView itemBookTitle = (TextView) ViewFinder.find(R.id.item_book_title, rootView);
      if (itemBookTitle == null) {
        break missingId;
      }

      // The root is cast only after the first three lookups succeed. A missing one of those
      // children is therefore reported as NullPointerException before a root of the wrong type can
      // raise ClassCastException.
      ConstraintLayout root = (ConstraintLayout) rootView;

      id = R.id.sub_class;
      AppCompatTextView subClass = (AppCompatTextView) ViewFinder.find(R.id.sub_class, rootView);
      if (subClass == null) {
        break missingId;
      }

      id = R.id.tv_total_pv;
      AppCompatTextView totalPv = (AppCompatTextView) ViewFinder.find(R.id.tv_total_pv, rootView);
      if (totalPv == null) {
        break missingId;
      }

      return new BookRankItemBinding(root, itemBookImage, itemBookRank,
          itemBookTitle, subClass, totalPv);
    }
    // id still holds the last value assigned, which is the lookup that failed. For example, if
    // only sub_class is absent, the message names sub_class.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
