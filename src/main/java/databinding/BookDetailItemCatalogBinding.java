/*
 * Gives typed access to a catalog row's title and info text views: inflate builds
 * book_detail_item_catalog and hands it to bind, which needs both views and a LinearLayout root.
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

/** Binding for the book page's catalog row (layout book_detail_item_catalog) */
public final class BookDetailItemCatalogBinding implements ViewBinding {
  /**
   * bind casts the view it gets to this type, so another root throws ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView catalogTitle;

  @NonNull
  public final TextView catalogInfo;

  /**
   * Private, so a binding is only built once both lookups succeed.
   */
  private BookDetailItemCatalogBinding(@NonNull LinearLayout rootView, @NonNull TextView catalogTitle, @NonNull TextView catalogInfo) {
    this.rootView = rootView;
    this.catalogTitle = catalogTitle;
    this.catalogInfo = catalogInfo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailItemCatalogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailItemCatalogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the row's own root, not the parent, and still
    // lets parent supply LayoutParams.
    View root = inflater.inflate(R.layout.book_detail_item_catalog, parent, false);
    if (attachToParent) {
      // Runs only when asked; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static BookDetailItemCatalogBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before looking it up, so a break leaves the absent id for the
    // message.
    missingId: {
      id = R.id.catalog_title;
      TextView catalogTitle_ = ViewFinder.findChildView(id, rootView);
      if (catalogTitle_ == null) break missingId;
      id = R.id.catalog_info;
      TextView catalogInfo_ = ViewFinder.findChildView(id, rootView);
      if (catalogInfo_ == null) break missingId;
      return new BookDetailItemCatalogBinding((LinearLayout) rootView, catalogTitle_, catalogInfo_);
    }
    // With catalog_title present and catalog_info absent, id is R.id.catalog_info and the message
    // ends with its full package:id/catalog_info name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
