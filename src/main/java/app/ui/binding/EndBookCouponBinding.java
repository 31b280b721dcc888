/*
 * Gives typed access to the cover image and to the title, content and action texts of the
 * end_book_coupon layout. inflate creates the layout and passes its root to bind. bind looks up
 * the four views in order and calls the private constructor only when all are present; otherwise
 * it throws. getRoot returns the LinearLayout root.
 */
package app.ui.binding;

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

/** Binding for layout end_book_coupon. */
public final class EndBookCouponBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView content;

  @NonNull
  public final TextView action;

  private EndBookCouponBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover, @NonNull TextView title, @NonNull TextView content, @NonNull TextView action) {
    this.rootView = rootView;
    this.cover = cover;
    this.title = title;
    this.content = content;
    this.action = action;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndBookCouponBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndBookCouponBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout root itself. When attachToParent is true the
    // root is added to parent afterwards, so parent must not be null.
    View root = inflater.inflate(R.layout.end_book_coupon, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static EndBookCouponBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return below, with id still holding the ID whose lookup returned null.
    missingId: {
      id = R.id.cover;
      ImageView cover_ = ViewFinder.findChildView(id, rootView);
      if (cover_ == null) break missingId;
      id = R.id.title;
      TextView title_ = ViewFinder.findChildView(id, rootView);
      if (title_ == null) break missingId;
      id = R.id.content;
      TextView content_ = ViewFinder.findChildView(id, rootView);
      if (content_ == null) break missingId;
      id = R.id.action;
      TextView action_ = ViewFinder.findChildView(id, rootView);
      if (action_ == null) break missingId;
      // Reached only with all four views non-null; the root must be a LinearLayout.
      return new EndBookCouponBinding((LinearLayout) rootView, cover_, title_, content_, action_);
    }
    // For a missing action view, the message ends with the resource name in package:id/action
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
