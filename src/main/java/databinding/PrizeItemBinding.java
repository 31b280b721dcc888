/*
 * Inflates or wraps the prize_item layout and holds an ImageView and a TextView found under its
 * LinearLayout root. bind looks up the image first, then the label.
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

/** Binding for a prize of the check-in result (layout prize_item): its picture and amount */
public final class PrizeItemBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView label;

  private PrizeItemBinding(@NonNull LinearLayout rootView, @NonNull ImageView image, @NonNull TextView label) {
    this.rootView = rootView;
    this.image = image;
    this.label = label;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrizeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrizeItemBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; the parent only shapes layout params. The root is added
    // below when attachToParent is true, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.prize_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static PrizeItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the view being sought, so if both are absent the message names image, since
    // it is checked first.
    int id;
    missingId: {
      id = R.id.image;
      ImageView image_ = ViewFinder.findChildView(id, rootView);
      if (image_ == null) break missingId;
      id = R.id.label;
      TextView label_ = ViewFinder.findChildView(id, rootView);
      if (label_ == null) break missingId;
      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new PrizeItemBinding((LinearLayout) rootView, image_, label_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
