/*
 * Wraps one purchasable option row under a ConstraintLayout root, exposing a badge, an inner
 * container, and price and time texts. bind looks up the four children in order and throws, naming
 * the first absent ID. Otherwise it builds the binding with all four plus the root. Unlike most
 * bindings here, every view that bind checks is also stored.
 */
package app.ui.binding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.tibok.app.R;

import app.util.ViewFinder;

public final class SkuItemBinding2 implements ViewBinding{
    @NonNull
    public final ConstraintLayout root;

    /**
     * A plain TextView, unlike the price and time fields, which are AppCompatTextView. The casts
     * in bind follow these types.
     */
    @NonNull
    public final TextView itemProductBadge;

    /**
     * An inner ConstraintLayout distinct from root. Both have the same type, so the constructor
     * would accept them swapped without any error.
     */
    @NonNull
    public final ConstraintLayout skuContainer;

    @NonNull
    public final AppCompatTextView tvSkuPrice;

    @NonNull
    public final AppCompatTextView tvSkuTime;

    public SkuItemBinding2(@NonNull ConstraintLayout root,
            @NonNull TextView itemProductBadge, @NonNull ConstraintLayout skuContainer,
            @NonNull AppCompatTextView tvSkuPrice, @NonNull AppCompatTextView tvSkuTime) {
        this.root = root;
        this.itemProductBadge = itemProductBadge;
        this.skuContainer = skuContainer;
        this.tvSkuPrice = tvSkuPrice;
        this.tvSkuTime = tvSkuTime;
    }

    @Override
    @NonNull
    public final View getRoot() {
        return root;
    }

    @NonNull
    public static SkuItemBinding2 bind(@NonNull View view) {

        // id is updated before each lookup so the message at the end names the missing view.
        int id;
        missingId:
        {
            // The badge comes first, so a layout missing several views reports the badge before
            // the others.
            id = R.id.item_product_badge;
            TextView itemProductBadge = (TextView) ViewFinder.findChildViewById(R.id.item_product_badge,view);
            if (itemProductBadge == null) {
                break missingId;
            }

            id = R.id.sku_container;
            ConstraintLayout skuContainer = (ConstraintLayout) ViewFinder.findChildViewById(R.id.sku_container,view);
            if (skuContainer == null) {
                break missingId;
            }

            id = R.id.tv_sku_price;
            AppCompatTextView tvSkuPrice = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_sku_price,view);
            if (tvSkuPrice == null) {
                break missingId;
            }

            id = R.id.tv_sku_time;
            AppCompatTextView tvSkuTime = (AppCompatTextView) ViewFinder.findChildViewById(R.id.tv_sku_time,view);
            if (tvSkuTime == null) {
                break missingId;
            }

            // The argument order matches the constructor: root, badge, container, price, time.
            // Swapping the two ConstraintLayout arguments would compile without error.
            return new SkuItemBinding2((ConstraintLayout) view, itemProductBadge,
                    skuContainer, tvSkuPrice, tvSkuTime);
        }
        // Reached only when a lookup returned null.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
