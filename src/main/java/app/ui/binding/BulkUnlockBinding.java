/*
 * Holds typed references to the views of a bulk-unlock panel laid out in a ConstraintLayout, so
 * callers read fields instead of looking views up by id. The static bind method walks a fixed list
 * of ids in order, asking ViewFinder for each view in the given root, and stops at the first one
 * that comes back null. On success it passes the found views to the constructor and casts the root
 * to ConstraintLayout. On failure it throws a NullPointerException naming the missing id. Several
 * ids, such as the three guidelines, price and subscribe_discount_divider, must exist for bind to
 * succeed but are not exposed as fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;

import app.util.ViewFinder;
import elritix.io.component.widget.CheckableTextView;

public final class BulkUnlockBinding implements ViewBinding {
  /**
   * Root of the layout, the same object bind received, narrowed to ConstraintLayout. getRoot hands
   * it out.
   */
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final TextView bulkUnlockBalance;

  @NonNull
  public final TextView bulkUnlockBookName;

  @NonNull
  public final TextView bulkUnlockButton;

  @NonNull
  public final FrameLayout bulkUnlockLoading;

  /**
   * The four CheckableTextView fields are the next-10, next-100, next-50 and next-all choices.
   * Their checked state lives in the views themselves, not in this binding.
   */
  @NonNull
  public final CheckableTextView bulkUnlockNext10;

  @NonNull
  public final CheckableTextView bulkUnlockNext100;

  @NonNull
  public final CheckableTextView bulkUnlockNext50;

  @NonNull
  public final CheckableTextView bulkUnlockNextAll;

  @NonNull
  public final TextView bulkUnlockRealCount;

  @NonNull
  public final AppCompatTextView subscribeDedicatedAvailable;

  @NonNull
  public final LinearLayout subscribeDedicatedContainer;

  @NonNull
  public final AppCompatImageView subscribeDedicatedTips;

  @NonNull
  public final TextView subscribeDiscount;

  /**
   * A ConstraintLayout Group changes the visibility of every view it references, so callers can
   * show or hide the discount views together through this one field.
   */
  @NonNull
  public final Group subscribeDiscountGroup;

  @NonNull
  public final AppCompatImageView subscribeDiscountImg;

  @NonNull
  public final TextView subscribeDiscountPrice;

  @NonNull
  public final TextView subscribeNoDiscountPrice;

  @NonNull
  public final TextView subscribePrice;

  public BulkUnlockBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView bulkUnlockBalance, @NonNull TextView bulkUnlockBookName,
      @NonNull TextView bulkUnlockButton, @NonNull FrameLayout bulkUnlockLoading,
      @NonNull CheckableTextView bulkUnlockNext10, @NonNull CheckableTextView bulkUnlockNext100,
      @NonNull CheckableTextView bulkUnlockNext50, @NonNull CheckableTextView bulkUnlockNextAll,
      @NonNull TextView bulkUnlockRealCount,
      @NonNull AppCompatTextView subscribeDedicatedAvailable,
      @NonNull LinearLayout subscribeDedicatedContainer,
      @NonNull AppCompatImageView subscribeDedicatedTips, @NonNull TextView subscribeDiscount,
      @NonNull Group subscribeDiscountGroup, @NonNull AppCompatImageView subscribeDiscountImg,
      @NonNull TextView subscribeDiscountPrice, @NonNull TextView subscribeNoDiscountPrice,
      @NonNull TextView subscribePrice) {
    this.rootView = rootView;
    this.bulkUnlockBalance = bulkUnlockBalance;
    this.bulkUnlockBookName = bulkUnlockBookName;
    this.bulkUnlockButton = bulkUnlockButton;
    this.bulkUnlockLoading = bulkUnlockLoading;
    this.bulkUnlockNext10 = bulkUnlockNext10;
    this.bulkUnlockNext100 = bulkUnlockNext100;
    this.bulkUnlockNext50 = bulkUnlockNext50;
    this.bulkUnlockNextAll = bulkUnlockNextAll;
    this.bulkUnlockRealCount = bulkUnlockRealCount;
    this.subscribeDedicatedAvailable = subscribeDedicatedAvailable;
    this.subscribeDedicatedContainer = subscribeDedicatedContainer;
    this.subscribeDedicatedTips = subscribeDedicatedTips;
    this.subscribeDiscount = subscribeDiscount;
    this.subscribeDiscountGroup = subscribeDiscountGroup;
    this.subscribeDiscountImg = subscribeDiscountImg;
    this.subscribeDiscountPrice = subscribeDiscountPrice;
    this.subscribeNoDiscountPrice = subscribeNoDiscountPrice;
    this.subscribePrice = subscribePrice;
  }

  /**
   * Returns the ConstraintLayout root to satisfy ViewBinding, so generic code can attach or
   * inspect the layout without knowing this class.
   */
  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static BulkUnlockBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a break leaves the block it names
    // exactly the view that was not found.
    int id;
    // Each failed lookup breaks out to the error code after this block, while full success returns
    // from inside it, so the lines after the block run only on failure. Lookups run in a fixed
    // order and only the first missing id is reported. For example, if both bulk_unlock_button and
    // subscribe_price are absent, the message names only bulk_unlock_button.
    missingId: {
      id = R.id.bulk_unlock_balance;
      TextView bulkUnlockBalance = ViewFinder.find(R.id.bulk_unlock_balance, rootView);
      if (bulkUnlockBalance == null) {
        break missingId;
      }

      id = R.id.bulk_unlock_book_name;
      TextView bulkUnlockBookName = ViewFinder.find(R.id.bulk_unlock_book_name, rootView);
      if (bulkUnlockBookName == null) {
        break missingId;
      }

      id = R.id.bulk_unlock_button;
      TextView bulkUnlockButton = ViewFinder.find(R.id.bulk_unlock_button, rootView);
      if (bulkUnlockButton == null) {
        break missingId;
      }

      id = R.id.bulk_unlock_loading;
      FrameLayout bulkUnlockLoading = ViewFinder.find(R.id.bulk_unlock_loading, rootView);
      if (bulkUnlockLoading == null) {
        break missingId;
      }

      id = R.id.bulk_unlock_next_10;
      CheckableTextView bulkUnlockNext10 = ViewFinder.find(R.id.bulk_unlock_next_10, rootView);
      if (bulkUnlockNext10 == null) {
        break missingId;
      }

      id = R.id.bulk_unlock_next_100;
      CheckableTextView bulkUnlockNext100 = ViewFinder.find(R.id.bulk_unlock_next_100, rootView);
      if (bulkUnlockNext100 == null) {
        break missingId;
      }

      id = R.id.bulk_unlock_next_50;
      CheckableTextView bulkUnlockNext50 = ViewFinder.find(R.id.bulk_unlock_next_50, rootView);
      if (bulkUnlockNext50 == null) {
        break missingId;
      }

      id = R.id.bulk_unlock_next_all;
      CheckableTextView bulkUnlockNextAll = ViewFinder.find(R.id.bulk_unlock_next_all, rootView);
      if (bulkUnlockNextAll == null) {
        break missingId;
      }

      id = R.id.bulk_unlock_real_count;
      TextView bulkUnlockRealCount = ViewFinder.find(R.id.bulk_unlock_real_count, rootView);
      if (bulkUnlockRealCount == null) {
        break missingId;
      }

      // The guideline, price and divider lookups are checked exactly like the others. bind throws
      // if any is absent, even though the binding keeps no field for it.
      id = R.id.guide_line_center;
      Guideline guideLineCenter = ViewFinder.find(R.id.guide_line_center, rootView);
      if (guideLineCenter == null) {
        break missingId;
      }

      id = R.id.guide_line_end;
      Guideline guideLineEnd = ViewFinder.find(R.id.guide_line_end, rootView);
      if (guideLineEnd == null) {
        break missingId;
      }

      id = R.id.guide_line_start;
      Guideline guideLineStart = ViewFinder.find(R.id.guide_line_start, rootView);
      if (guideLineStart == null) {
        break missingId;
      }

      id = R.id.price;
      ConstraintLayout price = ViewFinder.find(R.id.price, rootView);
      if (price == null) {
        break missingId;
      }

      id = R.id.subscribe_dedicated_available;
      AppCompatTextView subscribeDedicatedAvailable = ViewFinder.find(R.id.subscribe_dedicated_available, rootView);
      if (subscribeDedicatedAvailable == null) {
        break missingId;
      }

      id = R.id.subscribe_dedicated_container;
      LinearLayout subscribeDedicatedContainer = ViewFinder.find(R.id.subscribe_dedicated_container, rootView);
      if (subscribeDedicatedContainer == null) {
        break missingId;
      }

      id = R.id.subscribe_dedicated_tips;
      AppCompatImageView subscribeDedicatedTips = ViewFinder.find(R.id.subscribe_dedicated_tips, rootView);
      if (subscribeDedicatedTips == null) {
        break missingId;
      }

      id = R.id.subscribe_discount;
      TextView subscribeDiscount = ViewFinder.find(R.id.subscribe_discount, rootView);
      if (subscribeDiscount == null) {
        break missingId;
      }

      id = R.id.subscribe_discount_divider;
      View subscribeDiscountDivider = ViewFinder.find(R.id.subscribe_discount_divider, rootView);
      if (subscribeDiscountDivider == null) {
        break missingId;
      }

      id = R.id.subscribe_discount_group;
      Group subscribeDiscountGroup = ViewFinder.find(R.id.subscribe_discount_group, rootView);
      if (subscribeDiscountGroup == null) {
        break missingId;
      }

      id = R.id.subscribe_discount_img;
      AppCompatImageView subscribeDiscountImg = ViewFinder.find(R.id.subscribe_discount_img, rootView);
      if (subscribeDiscountImg == null) {
        break missingId;
      }

      id = R.id.subscribe_discount_price;
      TextView subscribeDiscountPrice = ViewFinder.find(R.id.subscribe_discount_price, rootView);
      if (subscribeDiscountPrice == null) {
        break missingId;
      }

      id = R.id.subscribe_no_discount_price;
      TextView subscribeNoDiscountPrice = ViewFinder.find(R.id.subscribe_no_discount_price, rootView);
      if (subscribeNoDiscountPrice == null) {
        break missingId;
      }

      id = R.id.subscribe_price;
      TextView subscribePrice = ViewFinder.find(R.id.subscribe_price, rootView);
      if (subscribePrice == null) {
        break missingId;
      }

      // Every lookup found a view, so all fields get non-null values. The root cast assumes the
      // layout's top-level view is a ConstraintLayout and throws ClassCastException otherwise.
      return new BulkUnlockBinding((ConstraintLayout) rootView, bulkUnlockBalance,
          bulkUnlockBookName, bulkUnlockButton, bulkUnlockLoading, bulkUnlockNext10,
          bulkUnlockNext100, bulkUnlockNext50, bulkUnlockNextAll, bulkUnlockRealCount,
          subscribeDedicatedAvailable, subscribeDedicatedContainer, subscribeDedicatedTips,
          subscribeDiscount, subscribeDiscountGroup, subscribeDiscountImg, subscribeDiscountPrice,
          subscribeNoDiscountPrice, subscribePrice);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message. It
    // throws Resources.NotFoundException if the id is not a known resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
