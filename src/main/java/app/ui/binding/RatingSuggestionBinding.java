/*
 * Binds a rating-suggestion layout with a LinearLayoutCompat root and three text views for close,
 * rating and suggesting. bind resolves the three ids in order and throws at the first one not
 * found under the root, naming that id.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import app.util.ViewFinder;

import com.tibok.app.R;

@SuppressWarnings("all")
public final class RatingSuggestionBinding implements ViewBinding {

  @NonNull
  public final LinearLayoutCompat root;

  @NonNull
  public final TextView close;

  @NonNull
  public final TextView rating;

  @NonNull
  public final TextView suggesting;

  public RatingSuggestionBinding(@NonNull LinearLayoutCompat root, @NonNull TextView close,
      @NonNull TextView rating, @NonNull TextView suggesting) {
    this.root = root;
    this.close = close;
    this.rating = rating;
    this.suggesting = suggesting;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static RatingSuggestionBinding bind(@NonNull View rootView) {
    // Id under lookup; after a break it identifies the missing view.
    int id;
    missingId: {
      id = R.id.close;
      TextView close = ViewFinder.find(R.id.close, rootView);
      if (close == null) {
        break missingId;
      }

      id = R.id.rating;
      TextView rating = ViewFinder.find(R.id.rating, rootView);
      if (rating == null) {
        break missingId;
      }

      id = R.id.suggesting;
      TextView suggesting = ViewFinder.find(R.id.suggesting, rootView);
      if (suggesting == null) {
        break missingId;
      }

      // The root cast throws ClassCastException when the layout's top element is not a
      // LinearLayoutCompat.
      return new RatingSuggestionBinding((LinearLayoutCompat) rootView, close, rating, suggesting);
    }
    // For instance, with only suggesting absent, the first two lookups pass, id becomes
    // R.id.suggesting, and that name ends the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
