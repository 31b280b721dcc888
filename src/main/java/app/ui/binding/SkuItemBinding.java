/*
 * Binds a CardView item showing five text views: a caption, a price, a title, a badge and a
 * vouchers prize text. bind looks them up under the root in a fixed order. When all five are
 * found, it stores each one along with the root cast to CardView; otherwise it throws with the
 * resource name of the first missing id. Every child that bind checks is kept, so the binding
 * exposes all of them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;

import app.util.ViewFinder;
import com.tibok.app.R;

public final class SkuItemBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  public final CardView rootView;

  @NonNull
  public final TextView gpSkuCaption;

  @NonNull
  public final TextView gpSkuPrice;

  @NonNull
  public final TextView gpSkuTitle;

  @NonNull
  public final TextView itemProductBadge;

  @NonNull
  public final TextView tvSkuVouchersPrize;

  /**
   * All five children share the TextView type, so the argument order alone decides which field
   * each view lands in.
   */
  public SkuItemBinding(@NonNull CardView rootView, @NonNull TextView gpSkuCaption,
      @NonNull TextView gpSkuPrice, @NonNull TextView gpSkuTitle,
      @NonNull TextView itemProductBadge, @NonNull TextView tvSkuVouchersPrize) {
    this.rootView = rootView;
    this.gpSkuCaption = gpSkuCaption;
    this.gpSkuPrice = gpSkuPrice;
    this.gpSkuTitle = gpSkuTitle;
    this.itemProductBadge = itemProductBadge;
    this.tvSkuVouchersPrize = tvSkuVouchersPrize;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static SkuItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gp_sku_caption;
      TextView gpSkuCaption = ViewFinder.findView(R.id.gp_sku_caption, rootView);
      if (gpSkuCaption == null) {
        break missingId;
      }

      id = R.id.gp_sku_price;
      TextView gpSkuPrice = ViewFinder.findView(R.id.gp_sku_price, rootView);
      if (gpSkuPrice == null) {
        break missingId;
      }

      id = R.id.gp_sku_title;
      TextView gpSkuTitle = ViewFinder.findView(R.id.gp_sku_title, rootView);
      if (gpSkuTitle == null) {
        break missingId;
      }

      // The badge and prize texts are required like the rest; a layout without either one fails to
      // bind rather than leaving the field null.
      id = R.id.item_product_badge;
      TextView itemProductBadge = ViewFinder.findView(R.id.item_product_badge, rootView);
      if (itemProductBadge == null) {
        break missingId;
      }

      id = R.id.tv_sku_vouchers_prize;
      TextView tvSkuVouchersPrize = ViewFinder.findView(R.id.tv_sku_vouchers_prize, rootView);
      if (tvSkuVouchersPrize == null) {
        break missingId;
      }

      return new SkuItemBinding((CardView) rootView, gpSkuCaption, gpSkuPrice, gpSkuTitle, itemProductBadge, tvSkuVouchersPrize);
    }
    // id holds the first of the five ids whose lookup returned null, for example gp_sku_price when
    // the price text is absent, and the later ids are not searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
