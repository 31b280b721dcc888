/*
 * Gives typed access to a fans row's four text views: inflate builds book_detail_item_fans, and
 * bind finds fans_title, fans_tickets, top_fans and gift_wall in that order, building the binding
 * only if all are present. The root must be a LinearLayout.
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

/** Binding for the book page's fans row (layout book_detail_item_fans) */
public final class BookDetailItemFansBinding implements ViewBinding {
  /**
   * Set from the view passed to bind, cast to LinearLayout unchecked; another type throws
   * ClassCastException.
   */
  @NonNull
  public final LinearLayout rootView;

  @NonNull
  public final TextView fansTitle;

  @NonNull
  public final TextView fansTickets;

  @NonNull
  public final TextView topFans;

  @NonNull
  public final TextView giftWall;

  /**
   * Only bind calls this, so every field is non-null.
   */
  private BookDetailItemFansBinding(@NonNull LinearLayout rootView, @NonNull TextView fansTitle, @NonNull TextView fansTickets, @NonNull TextView topFans, @NonNull TextView giftWall) {
    this.rootView = rootView;
    this.fansTitle = fansTitle;
    this.fansTickets = fansTickets;
    this.topFans = topFans;
    this.giftWall = giftWall;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailItemFansBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root without LayoutParams from a container, so its layout_
    // attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailItemFansBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflated row as the result, so bind sees the row's root rather than parent.
    View root = inflater.inflate(R.layout.book_detail_item_fans, parent, false);
    if (attachToParent) {
      // parent must be non-null when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static BookDetailItemFansBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return and carries id, set just before the failed lookup, to the throw.
    missingId: {
      id = R.id.fans_title;
      TextView fansTitle_ = ViewFinder.findChildView(id, rootView);
      if (fansTitle_ == null) break missingId;
      id = R.id.fans_tickets;
      TextView fansTickets_ = ViewFinder.findChildView(id, rootView);
      if (fansTickets_ == null) break missingId;
      id = R.id.top_fans;
      TextView topFans_ = ViewFinder.findChildView(id, rootView);
      if (topFans_ == null) break missingId;
      id = R.id.gift_wall;
      TextView giftWall_ = ViewFinder.findChildView(id, rootView);
      if (giftWall_ == null) break missingId;
      return new BookDetailItemFansBinding((LinearLayout) rootView, fansTitle_, fansTickets_, topFans_, giftWall_);
    }
    // If top_fans is absent, the title and tickets are found, id stays R.id.top_fans, gift_wall is
    // never looked up, and the message names top_fans.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
