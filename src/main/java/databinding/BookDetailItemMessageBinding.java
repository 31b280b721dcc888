/*
 * Gives typed access to the book_detail_item_message layout: its root LinearLayout and the message
 * and retry TextViews. Both inflate overloads inflate the layout and pass the root to bind. bind
 * looks up each view by id and constructs the binding only once every lookup returns non-null.
 */
package databinding;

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

/** Binding for a notice of the book page, with its retry (layout book_detail_item_message) */
public final class BookDetailItemMessageBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView retry;

  /**
   * Private, so bind is the only way to get an instance, and no field is ever left unset.
   */
  private BookDetailItemMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView message, @NonNull TextView retry) {
    this.rootView = rootView;
    this.message = message;
    this.retry = retry;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailItemMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailItemMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here so inflate returns the inflated root itself, which is what bind
    // needs. Attaching, when asked for, happens in the next step.
    View root = inflater.inflate(R.layout.book_detail_item_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static BookDetailItemMessageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.message;
      TextView message_ = ViewFinder.findChildView(id, rootView);
      // A null lookup breaks out with id still set to R.id.message, so the thrown message names
      // that id. If message is found but retry is not, it names R.id.retry instead.
      if (message_ == null) break missingId;
      id = R.id.retry;
      TextView retry_ = ViewFinder.findChildView(id, rootView);
      if (retry_ == null) break missingId;
      return new BookDetailItemMessageBinding((LinearLayout) rootView, message_, retry_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
