/*
 * Binds the three TextView buttons of the end_book_gift_share layout to final fields under a
 * LinearLayout root. inflate builds the layout and forwards its root to bind. bind checks
 * first_button, second_button and third_button in that order, and builds the binding through its
 * private constructor only when all three are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;
import com.tibok.app.R;

/** Binding for layout end_book_gift_share. */
public final class EndBookGiftShareBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView firstButton;

  @NonNull
  public final TextView secondButton;

  @NonNull
  public final TextView thirdButton;

  private EndBookGiftShareBinding(@NonNull LinearLayout rootView, @NonNull TextView firstButton, @NonNull TextView secondButton, @NonNull TextView thirdButton) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.thirdButton = thirdButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndBookGiftShareBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndBookGiftShareBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout's own root because attachToRoot is false. parent only lends
    // layout params here, and it must be non-null if attachToParent is true.
    View root = inflater.inflate(R.layout.end_book_gift_share, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static EndBookGiftShareBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup so that, after a break, it names the button that was not found.
    missingId: {
      id = R.id.first_button;
      TextView firstButton_ = ViewFinder.findChildView(id, rootView);
      if (firstButton_ == null) break missingId;
      id = R.id.second_button;
      TextView secondButton_ = ViewFinder.findChildView(id, rootView);
      if (secondButton_ == null) break missingId;
      id = R.id.third_button;
      TextView thirdButton_ = ViewFinder.findChildView(id, rootView);
      if (thirdButton_ == null) break missingId;
      // All three lookups succeeded here; a root that is not a LinearLayout throws
      // ClassCastException.
      return new EndBookGiftShareBinding((LinearLayout) rootView, firstButton_, secondButton_, thirdButton_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
