/*
 * Holds the card and cover image of the end_book_recommend_top layout under a FrameLayout root.
 * inflate creates the layout and hands the root to bind. bind looks up card and then cover, and
 * builds the binding through the private constructor only when both are found; otherwise it
 * throws.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;
import com.tibok.app.R;

/** Binding for layout end_book_recommend_top. */
public final class EndBookRecommendTopBinding implements ViewBinding {
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final ImageView cover;

  private EndBookRecommendTopBinding(@NonNull FrameLayout rootView, @NonNull CardView card, @NonNull ImageView cover) {
    this.rootView = rootView;
    this.card = card;
    this.cover = cover;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndBookRecommendTopBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndBookRecommendTopBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout root itself. If attachToParent is
    // true, the root is then added to parent, which must not be null.
    View root = inflater.inflate(R.layout.end_book_recommend_top, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static EndBookRecommendTopBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // card is checked first, so if both views are missing the error names card.
      id = R.id.card;
      CardView card_ = ViewFinder.findChildView(id, rootView);
      if (card_ == null) break missingId;
      id = R.id.cover;
      ImageView cover_ = ViewFinder.findChildView(id, rootView);
      if (cover_ == null) break missingId;
      // Unlike the other end-book layouts here, the root is cast to FrameLayout, so a LinearLayout
      // root throws ClassCastException.
      return new EndBookRecommendTopBinding((FrameLayout) rootView, card_, cover_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
