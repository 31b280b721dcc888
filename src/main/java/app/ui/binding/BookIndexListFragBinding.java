/*
 * Wraps the views of the book catalog layout in typed final fields, so a screen reaches the close
 * and download controls, cover, name, info text, refresh layout, status layout and list directly.
 * inflate builds the layout and hands its root to bind. bind looks each view up in a fixed order
 * and only then calls the private constructor, so every instance holds a non-null value for all
 * eight looked-up views. getRoot returns the LinearLayout root.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import app.framework.common.widgets.ScrollChildSwipeRefreshLayout;
import app.util.ViewFinder;
import com.tibok.app.R;
import group.deny.app.widgets.StatusLayout;

/** Binding for a book's catalog (layout book_index_list_frag) */
public final class BookIndexListFragBinding implements ViewBinding {
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final ImageView indexClose;

  @NonNull
  public final ImageView bookCover;

  @NonNull
  public final TextView bookName;

  @NonNull
  public final TextView bookInfo;

  @NonNull
  public final TextView indexDownload;

  @NonNull
  public final ScrollChildSwipeRefreshLayout indexListRefresh;

  @NonNull
  public final StatusLayout indexListStatus;

  @NonNull
  public final ListView indexList;

  /**
   * Private, so bind is the only way to build one, and every field it receives has passed a check.
   */
  private BookIndexListFragBinding(@NonNull LinearLayout rootView, @NonNull ImageView indexClose, @NonNull ImageView bookCover, @NonNull TextView bookName, @NonNull TextView bookInfo, @NonNull TextView indexDownload, @NonNull ScrollChildSwipeRefreshLayout indexListRefresh, @NonNull StatusLayout indexListStatus, @NonNull ListView indexList) {
    this.rootView = rootView;
    this.indexClose = indexClose;
    this.bookCover = bookCover;
    this.bookName = bookName;
    this.bookInfo = bookInfo;
    this.indexDownload = indexDownload;
    this.indexListRefresh = indexListRefresh;
    this.indexListStatus = indexListStatus;
    this.indexList = indexList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookIndexListFragBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached view: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookIndexListFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater returns the layout's own root rather than parent, which
    // bind needs. The parent still supplies layout params, and the view is added by hand below.
    View root = inflater.inflate(R.layout.book_index_list_frag, parent, false);
    // attachToParent true needs a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static BookIndexListFragBinding bind(@NonNull View rootView) {
    // id always holds the ID being checked, so after a break it names the view that was missing.
    int id;
    // Each break leaves the labeled block, skipping the return, and lands on the throw.
    missingId: {
      id = R.id.index_close;
      ImageView indexClose_ = ViewFinder.findChildView(id, rootView);
      if (indexClose_ == null) break missingId;
      id = R.id.book_cover;
      ImageView bookCover_ = ViewFinder.findChildView(id, rootView);
      if (bookCover_ == null) break missingId;
      id = R.id.book_name;
      TextView bookName_ = ViewFinder.findChildView(id, rootView);
      if (bookName_ == null) break missingId;
      id = R.id.book_info;
      TextView bookInfo_ = ViewFinder.findChildView(id, rootView);
      if (bookInfo_ == null) break missingId;
      id = R.id.index_download;
      TextView indexDownload_ = ViewFinder.findChildView(id, rootView);
      if (indexDownload_ == null) break missingId;
      id = R.id.index_list_refresh;
      ScrollChildSwipeRefreshLayout indexListRefresh_ = ViewFinder.findChildView(id, rootView);
      if (indexListRefresh_ == null) break missingId;
      id = R.id.index_list_status;
      StatusLayout indexListStatus_ = ViewFinder.findChildView(id, rootView);
      if (indexListStatus_ == null) break missingId;
      id = R.id.index_list;
      ListView indexList_ = ViewFinder.findChildView(id, rootView);
      if (indexList_ == null) break missingId;
      // Reached only when all eight lookups succeed; the root must be a LinearLayout or the cast
      // throws ClassCastException.
      return new BookIndexListFragBinding((LinearLayout) rootView, indexClose_, bookCover_, bookName_, bookInfo_, indexDownload_, indexListRefresh_, indexListStatus_, indexList_);
    }
    // getResourceName gives the package:id/name form, so a missing index_list yields a message
    // ending in id/index_list.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
