/*
 * Inflates or wraps the book_detail_score_view_layout layout, whose name differs from the class
 * name, and holds a StarRatingView and an ImageView found under its LinearLayout root. bind looks
 * up the rating first, then the emoji view, and builds the binding only when both exist.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.framework.common.widgets.StarRatingView;
import app.util.ViewFinder;
import com.tibok.app.R;

/** Binding for a book's score by the user (layout book_detail_score_view_layout) */
public final class ScoreViewBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Fields keep the IDs' story_development_ prefix in camel case: storyDevelopmentRating comes
   * from R.id.story_development_rating.
   */
  @NonNull
  public final StarRatingView storyDevelopmentRating;

  @NonNull
  public final ImageView storyDevelopmentEmoji;

  private ScoreViewBinding(@NonNull LinearLayout rootView, @NonNull StarRatingView storyDevelopmentRating, @NonNull ImageView storyDevelopmentEmoji) {
    this.rootView = rootView;
    this.storyDevelopmentRating = storyDevelopmentRating;
    this.storyDevelopmentEmoji = storyDevelopmentEmoji;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ScoreViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ScoreViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout params. Attaching happens below and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.book_detail_score_view_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ScoreViewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.story_development_rating;
      StarRatingView storyDevelopmentRating_ = ViewFinder.findChildView(id, rootView);
      if (storyDevelopmentRating_ == null) break missingId;
      id = R.id.story_development_emoji;
      ImageView storyDevelopmentEmoji_ = ViewFinder.findChildView(id, rootView);
      if (storyDevelopmentEmoji_ == null) break missingId;
      // Reached only once both views are found; the cast throws ClassCastException if the root is
      // not a LinearLayout.
      return new ScoreViewBinding((LinearLayout) rootView, storyDevelopmentRating_, storyDevelopmentEmoji_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
