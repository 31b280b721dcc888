/*
 * Holds the views of the end_book_recommend layout: a cover image, title and author texts, a
 * rating bar, and a highlight block of container, title and HighlightTextView. inflate builds the
 * layout and passes the root to bind. bind finds the seven views one by one and stops at the first
 * missing one. A binding is therefore created, through the private constructor, only with every
 * field set.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.framework.common.ui.reader.end.HighlightTextView;
import app.util.ViewFinder;
import com.tibok.app.R;

/** Binding for layout end_book_recommend. */
public final class EndBookRecommendBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView author;

  @NonNull
  public final RatingBar ratingBar;

  @NonNull
  public final LinearLayout highlightContainer;

  @NonNull
  public final TextView highlightTitle;

  @NonNull
  public final HighlightTextView highlightText;

  /**
   * Private, so instances come only from bind after all seven lookups pass.
   */
  private EndBookRecommendBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover, @NonNull TextView title, @NonNull TextView author, @NonNull RatingBar ratingBar, @NonNull LinearLayout highlightContainer, @NonNull TextView highlightTitle, @NonNull HighlightTextView highlightText) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
    this.author = author;
    this.ratingBar = ratingBar;
    this.highlightContainer = highlightContainer;
    this.highlightTitle = highlightTitle;
    this.highlightText = highlightText;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers need no cast.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndBookRecommendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndBookRecommendBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's root for bind, while parent, if given, supplies its
    // layout params. The optional add happens below and needs a non-null parent.
    View root = inflater.inflate(R.layout.end_book_recommend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static EndBookRecommendBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in the order of the fields, so a layout lacking both rating_bar and
    // highlight_text reports rating_bar.
    missingId: {
      id = R.id.cover;
      ImageView cover_ = ViewFinder.findChildView(id, rootView);
      if (cover_ == null) break missingId;
      id = R.id.title;
      TextView title_ = ViewFinder.findChildView(id, rootView);
      if (title_ == null) break missingId;
      id = R.id.author;
      TextView author_ = ViewFinder.findChildView(id, rootView);
      if (author_ == null) break missingId;
      id = R.id.rating_bar;
      RatingBar ratingBar_ = ViewFinder.findChildView(id, rootView);
      if (ratingBar_ == null) break missingId;
      id = R.id.highlight_container;
      LinearLayout highlightContainer_ = ViewFinder.findChildView(id, rootView);
      if (highlightContainer_ == null) break missingId;
      id = R.id.highlight_title;
      TextView highlightTitle_ = ViewFinder.findChildView(id, rootView);
      if (highlightTitle_ == null) break missingId;
      id = R.id.highlight_text;
      HighlightTextView highlightText_ = ViewFinder.findChildView(id, rootView);
      if (highlightText_ == null) break missingId;
      // Reached only once all seven lookups return non-null; the root is cast to LinearLayout.
      return new EndBookRecommendBinding((LinearLayout) rootView, cover_, title_, author_, ratingBar_, highlightContainer_, highlightTitle_, highlightText_);
    }
    // id still holds the ID of the failed lookup, which is turned here into its package:id/name
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
