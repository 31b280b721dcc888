/*
 * Gives typed access to the book page's views: inflate builds book_detail_frag and hands the tree
 * to bind, which looks up nine child views by id in a fixed order and stores them in final fields.
 * A binding exists only when all nine are found, so callers never see a null field; the root must
 * be a FrameLayout, which getRoot returns.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import app.util.ViewFinder;
import com.google.android.material.appbar.AppBarLayout;
import com.tibok.app.R;
import group.deny.app.widgets.StatusLayout;

/** Binding for a book's page (layout book_detail_frag) */
public final class BookDetailFragBinding implements ViewBinding {
  /**
   * bind casts the given view to FrameLayout without a check, so a different root throws
   * ClassCastException.
   */
  @NonNull
  public final FrameLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final StatusLayout statusLayout;

  @NonNull
  public final RecyclerView bookDetailList;

  @NonNull
  public final LinearLayout clAddLibrary;

  @NonNull
  public final TextView sendGift;

  @NonNull
  public final TextView bookDetailRead;

  @NonNull
  public final FrameLayout giftSuccessFrame;

  @NonNull
  public final ImageView giftSuccessImage;

  /**
   * Reached only from bind, after all ten references are known.
   */
  private BookDetailFragBinding(@NonNull FrameLayout rootView, @NonNull AppBarLayout appBar, @NonNull Toolbar toolbar, @NonNull StatusLayout statusLayout, @NonNull RecyclerView bookDetailList, @NonNull LinearLayout clAddLibrary, @NonNull TextView sendGift, @NonNull TextView bookDetailRead, @NonNull FrameLayout giftSuccessFrame, @NonNull ImageView giftSuccessImage) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.toolbar = toolbar;
    this.statusLayout = statusLayout;
    this.bookDetailList = bookDetailList;
    this.clAddLibrary = clAddLibrary;
    this.sendGift = sendGift;
    this.bookDetailRead = bookDetailRead;
    this.giftSuccessFrame = giftSuccessFrame;
    this.giftSuccessImage = giftSuccessImage;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BookDetailFragBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater makes no LayoutParams for the root, so its layout_ attributes
    // from the XML are not applied here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BookDetailFragBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent false means the inflater only uses parent for LayoutParams and returns the
    // layout's own root rather than the parent, which is what bind needs; adding happens below.
    View root = inflater.inflate(R.layout.book_detail_frag, parent, false);
    if (attachToParent) {
      // Needs a non-null parent; null with attachToParent true throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static BookDetailFragBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break carries the id that failed to the throw below and
    // skips the constructor.
    missingId: {
      id = R.id.app_bar;
      AppBarLayout appBar_ = ViewFinder.findChildView(id, rootView);
      if (appBar_ == null) break missingId;
      id = R.id.toolbar;
      Toolbar toolbar_ = ViewFinder.findChildView(id, rootView);
      if (toolbar_ == null) break missingId;
      id = R.id.status_layout;
      StatusLayout statusLayout_ = ViewFinder.findChildView(id, rootView);
      if (statusLayout_ == null) break missingId;
      id = R.id.book_detail_list;
      RecyclerView bookDetailList_ = ViewFinder.findChildView(id, rootView);
      if (bookDetailList_ == null) break missingId;
      id = R.id.cl_add_library;
      LinearLayout clAddLibrary_ = ViewFinder.findChildView(id, rootView);
      if (clAddLibrary_ == null) break missingId;
      id = R.id.send_gift;
      TextView sendGift_ = ViewFinder.findChildView(id, rootView);
      if (sendGift_ == null) break missingId;
      id = R.id.book_detail_read;
      TextView bookDetailRead_ = ViewFinder.findChildView(id, rootView);
      if (bookDetailRead_ == null) break missingId;
      id = R.id.gift_success_frame;
      FrameLayout giftSuccessFrame_ = ViewFinder.findChildView(id, rootView);
      if (giftSuccessFrame_ == null) break missingId;
      id = R.id.gift_success_image;
      ImageView giftSuccessImage_ = ViewFinder.findChildView(id, rootView);
      if (giftSuccessImage_ == null) break missingId;
      // Runs only when the nine lookups have all returned non-null views.
      return new BookDetailFragBinding((FrameLayout) rootView, appBar_, toolbar_, statusLayout_, bookDetailList_, clAddLibrary_, sendGift_, bookDetailRead_, giftSuccessFrame_, giftSuccessImage_);
    }
    // If only gift_success_image is absent, the eight lookups before it pass, id holds
    // R.id.gift_success_image, and the message names it in package:id/gift_success_image form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
