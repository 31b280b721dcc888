/*
 * Holds typed references to the views of end_book_status_layout: a linear root with a title, a
 * description and an author follow block made of an icon and a text. Both inflate methods end in
 * bind, which resolves each child by id before it calls the private constructor. As a result,
 * every public field is assigned once and none is null.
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

/** Binding for layout end_book_status_layout. */
public final class EndBookStatusBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView title;

  @NonNull
  public final TextView description;

  @NonNull
  public final LinearLayout authorFollow;

  @NonNull
  public final ImageView followIcon;

  @NonNull
  public final TextView followText;

  /**
   * Private, so the only way to get an instance is through bind, after all five lookups have
   * returned non-null views.
   */
  private EndBookStatusBinding(@NonNull LinearLayout rootView, @NonNull TextView title, @NonNull TextView description, @NonNull LinearLayout authorFollow, @NonNull ImageView followIcon, @NonNull TextView followText) {
    this.rootView = rootView;
    this.title = title;
    this.description = description;
    this.authorFollow = authorFollow;
    this.followIcon = followIcon;
    this.followText = followText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EndBookStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses a null parent and no attaching, so the returned root has no parent and gets no layout
    // params from one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static EndBookStatusBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the parent only supplies layout
    // params and the explicit addView does the attaching. Because of that, attachToParent true
    // needs a non-null parent, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.end_book_status_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static EndBookStatusBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the view that was not
    // found. The checks run in a fixed order: with both title and description absent, only title
    // is reported.
    int id;
    missingId: {
      id = R.id.title;
      TextView title_ = ViewFinder.findChildView(id, rootView);
      if (title_ == null) break missingId;
      id = R.id.description;
      TextView description_ = ViewFinder.findChildView(id, rootView);
      if (description_ == null) break missingId;
      id = R.id.author_follow;
      LinearLayout authorFollow_ = ViewFinder.findChildView(id, rootView);
      if (authorFollow_ == null) break missingId;
      id = R.id.follow_icon;
      ImageView followIcon_ = ViewFinder.findChildView(id, rootView);
      if (followIcon_ == null) break missingId;
      id = R.id.follow_text;
      TextView followText_ = ViewFinder.findChildView(id, rootView);
      if (followText_ == null) break missingId;
      // The cast throws ClassCastException if the root given to bind is not a LinearLayout.
      return new EndBookStatusBinding((LinearLayout) rootView, title_, description_, authorFollow_, followIcon_, followText_);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
