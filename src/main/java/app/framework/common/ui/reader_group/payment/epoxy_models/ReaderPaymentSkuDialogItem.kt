package app.framework.common.ui.reader_group.payment.epoxy_models

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.framework.common.app.premium.PremiumProduct
import binding.SkuItemBinding
import callback.PurchaseVisibleListener
import group.deny.app.util.AppUtils

class ReaderPaymentSkuDialogItem @JvmOverloads constructor(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding: SkuItemBinding by lazy {
        SkuItemBinding.inflate(LayoutInflater.from(context), this, false).also {
            addView(it.root)
        }
    }
    var listener: ((itemId: Int) -> Unit)? = null
    var limitFinishListener: (() -> Unit)? = null
    var fullVisibleChangeListener:PurchaseVisibleListener? = null

    var itemPosition: Int = DEFAULT_VALUE
    var selectedIndex = 0
    lateinit var product: PremiumProduct

    /**
     * product must be set before calling, because an unset lateinit throws.
     */
    fun bindProduct() {

        val productItem = product.info
        val sku = product.sku
        // The sku price wins when present. Otherwise the price is formatted from the product
        // info's price and currency.
        binding.skuPrice.text =
            sku?.price ?: AppUtils.formatPriceWithSymbol(productItem.price, productItem.currency)
        // INVISIBLE keeps the badge's space, so rows line up whether or not a badge shows.
        binding.itemProductBadge.visibility = if (productItem.badgeText.isBlank()) {
            INVISIBLE
        } else {
            VISIBLE
        }
        binding.itemProductBadge.text = productItem.badgeText
        val drawable = binding.itemProductBadge.background
        if (drawable != null) {
            // Only GradientDrawable backgrounds are tinted. parseColor throws on a non-blank
            // string it cannot parse.
            if (drawable is GradientDrawable && productItem.badgeColor.isNotBlank()) {
                drawable.setColor(Color.parseColor(productItem.badgeColor))
            }
            binding.itemProductBadge.background = drawable
        }
        binding.skuTime.text = productItem.title
        // A row is selected when selectedIndex equals itemPosition. Both default to 0, so the
        // first item starts selected.
        binding.skuContainer.isSelected = selectedIndex == itemPosition
        binding.skuTime.isSelected = selectedIndex == itemPosition
        binding.skuPrice.isSelected = selectedIndex == itemPosition

        binding.root.setOnClickListener {
            listener?.invoke(itemPosition)
        }
        // Fires on every bind, not only when visibility changes.
        fullVisibleChangeListener?.invoke(productItem.id,productItem.price,binding.root)

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
