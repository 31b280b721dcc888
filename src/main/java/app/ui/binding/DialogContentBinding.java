/*
 * Binds a dialog body made of a title, content text and two buttons. bind checks four text views
 * in order and throws a NullPointerException naming the first one missing. The root is cast to
 * ConstraintLayout before any lookup and then fills both rootView and container, so those two
 * fields refer to the same view.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.appsflyer.R;

import app.util.ViewFinder;

public final class DialogContentBinding implements androidx.viewbinding.ViewBinding {

  public final ConstraintLayout rootView;

  public final ConstraintLayout container;

  public final TextView contentText;

  public final TextView negativeButton;

  public final TextView positiveButton;

  public final TextView titleText;

  /**
   * The field order differs from the parameter order: the four text views come first, and bind
   * passes the root twice, once as rootView and once as container.
   */
  public DialogContentBinding(TextView contentText,
      TextView negativeButton, TextView positiveButton, TextView titleText,
      ConstraintLayout rootView, ConstraintLayout container) {
    this.rootView = rootView;
    this.container = container;
    this.contentText = contentText;
    this.negativeButton = negativeButton;
    this.positiveButton = positiveButton;
    this.titleText = titleText;
  }

  @Override
  public final View getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogContentBinding bind(@NonNull View view) {
      // Because the cast happens before any lookup, a root that is not a ConstraintLayout fails
      // with ClassCastException even when every child exists.
      ConstraintLayout root = (ConstraintLayout) view;
      int id;
      missingId: {
          // The content and title ids come from the imported com.appsflyer.R, while negative and
          // positive are fully qualified to com.tibok.app.R. id may therefore hold a value from
          // either class when the error message is built.
          id = R.id.content;
          TextView content = ViewFinder.findView(R.id.content, view);
          if (content == null) {
              break missingId;
          }

          id = com.tibok.app.R.id.negative;
          TextView negative = ViewFinder.findView(com.tibok.app.R.id.negative, view);
          if (negative == null) {
              break missingId;
          }

          id = com.tibok.app.R.id.positive;
          TextView positive = ViewFinder.findView(com.tibok.app.R.id.positive, view);
          if (positive == null) {
              break missingId;
          }

          id = R.id.title;
          TextView title = ViewFinder.findView(R.id.title, view);
          // Success returns inside the block; a null title falls through to the throw.
          if (title != null) {
            return new DialogContentBinding(content, negative, positive,
                    title, root, root);
          }
      }
      String missingId =
              view.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
