/*
 * Binds a store topic item made of a ConstraintLayout root holding a shaped cover image and a name
 * label. bind finds the two ids in order and, before building the binding, throws at the first
 * absent one, naming it.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.google.android.material.imageview.ShapeableImageView;
import com.tibok.app.R;

@SuppressWarnings("all")
public final class StoreItemBookTopicBinding implements ViewBinding {

  @NonNull
  public final ConstraintLayout root;

  @NonNull
  public final ShapeableImageView topicCover;

  @NonNull
  public final TextView topicName;

  public StoreItemBookTopicBinding(@NonNull ConstraintLayout root,
      @NonNull ShapeableImageView topicCover, @NonNull TextView topicName) {
    this.root = root;
    this.topicCover = topicCover;
    this.topicName = topicName;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static StoreItemBookTopicBinding bind(@NonNull View rootView) {
    // Set before each lookup so a missing view can be identified after the break.
    int id;
    missingId: {
      id = R.id.store_item_book_topic_cover;
      ShapeableImageView topicCover = ViewFinder.find(R.id.store_item_book_topic_cover, rootView);
      if (topicCover == null) {
        break missingId;
      }

      id = R.id.store_item_book_topic_name;
      TextView topicName = ViewFinder.find(R.id.store_item_book_topic_name, rootView);
      if (topicName == null) {
        break missingId;
      }

      // Casting the root fails with ClassCastException if it is not a ConstraintLayout.
      return new StoreItemBookTopicBinding((ConstraintLayout) rootView, topicCover, topicName);
    }
    // Example: with the name view missing, id is R.id.store_item_book_topic_name and its full
    // resource name completes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
