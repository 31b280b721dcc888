/*
 * Binds a store book grid card: a linear root with a cover, a tag text, a name, a category and a
 * nested total-pv section. bind resolves the plain views in order, then finds the nested section's
 * root by id and wraps it with TotalPvBinding.bind. A failure there surfaces from that call rather
 * than from this class's own message. The single inflate method ends in bind.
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

import com.tibok.app.R;

import app.util.ViewFinder;

/** Views of a store book card in a grid (store_item_book_grid). */
public final class StoreItemBookGridBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView cover;

  @NonNull
  public final TextView bookTag;

  @NonNull
  public final TextView name;

  @NonNull
  public final TextView category;

  /**
   * A nested binding built from the layout_total_pv view, not a view itself; its children are
   * reached through its own fields.
   */
  @NonNull
  public final TotalPvBinding totalPv;

  private StoreItemBookGridBinding(@NonNull LinearLayout rootView, @NonNull ImageView cover,
      @NonNull TextView bookTag, @NonNull TextView name, @NonNull TextView category,
      @NonNull TotalPvBinding totalPv) {
    this.rootView = rootView;
    this.cover = cover;
    this.bookTag = bookTag;
    this.name = name;
    this.category = category;
    this.totalPv = totalPv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static StoreItemBookGridBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the parent shapes only layout params. attachToParent true adds the
    // card explicitly and requires a non-null parent.
    View root = inflater.inflate(R.layout.store_item_book_grid, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static StoreItemBookGridBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress so the shared error path can name the first absent
    // view.
    int id;
    missingId: {
      id = R.id.cover;
      ImageView cover = ViewFinder.findChildViewById(id, rootView);
      if (cover == null) {
        break missingId;
      }
      id = R.id.book_tag;
      TextView bookTag = ViewFinder.findChildViewById(id, rootView);
      if (bookTag == null) {
        break missingId;
      }
      id = R.id.name;
      TextView name = ViewFinder.findChildViewById(id, rootView);
      if (name == null) {
        break missingId;
      }
      id = R.id.category;
      TextView category = ViewFinder.findChildViewById(id, rootView);
      if (category == null) {
        break missingId;
      }
      // Looked up as a plain View because only its presence is checked here; its children are
      // resolved by TotalPvBinding.bind.
      id = R.id.layout_total_pv;
      View layoutTotalPv = ViewFinder.findChildViewById(id, rootView);
      if (layoutTotalPv == null) {
        break missingId;
      }
      // TotalPvBinding.bind runs only after all five lookups succeed, and any exception it throws
      // propagates from here. The root must be a LinearLayout or the cast throws.
      return new StoreItemBookGridBinding((LinearLayout) rootView, cover, bookTag, name, category,
          TotalPvBinding.bind(layoutTotalPv));
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
