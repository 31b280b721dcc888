package app.framework.common.ui.reader_group.payment.epoxy_models

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.framework.common.app.premium.SkuWrapper
import app.ui.binding.SkuItemBinding2 as SkuItemBinding
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.tibok.app.R
import group.deny.app.util.AppUtils

/**
 * One SKU cell of a locked chapter's purchase row (Epoxy generates ReaderPaymentSkuDialogItemModel_
 * from it): the price, the product's title and badge, selected when its index is the selected one.
 */
@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT, fullSpan = false)
class ReaderPaymentSkuDialogItem @JvmOverloads constructor(
    context: Context
) : FrameLayout(context, null, 0) {

    private val binding: SkuItemBinding by lazy {
        SkuItemBinding.bind(LayoutInflater.from(context).inflate(R.layout.item_google_play_sku_dialog, this, false)).also {
            addView(it.root)
        }
    }
    @set:CallbackProp
    var listener: ((itemId: Int) -> Unit)? = null
    var limitFinishListener: (() -> Unit)? = null
    /** Told on each bind, with the product id, its price and the cell. */
    @set:CallbackProp
    var fullVisibleChangeListener: ((String?, Float?, View?) -> Unit)? = null

    @set:ModelProp
    var realIndex: Int = DEFAULT_VALUE
    @set:ModelProp
    var selectPos = 0
    /** The reader theme's style (settings.ReaderSettings.themeId). */
    @set:ModelProp
    var themeId: Int = 0
    @set:ModelProp
    lateinit var product: SkuWrapper

    /**
     * product must be set before calling, because an unset lateinit throws.
     */
    @AfterPropsSet
    fun bindProduct() {

        val productItem = product.product
        val sku = product.sku
        // The store SKU's price wins when present. Otherwise the price is formatted from the
        // product's price (in cents) and currency.
        binding.tvSkuPrice.text =
            sku?.price ?: AppUtils.formatPriceWithSymbol(productItem.price / 100f, productItem.currency)
        // INVISIBLE keeps the badge's space, so rows line up whether or not a badge shows.
        binding.itemProductBadge.visibility = if (productItem.label.isBlank()) {
            INVISIBLE
        } else {
            VISIBLE
        }
        binding.itemProductBadge.text = productItem.label
        val drawable = binding.itemProductBadge.background
        if (drawable != null) {
            // Only GradientDrawable backgrounds are tinted.
            if (drawable is GradientDrawable) {
                drawable.setColor(Color.parseColor("#FFF56691"))
            }
            binding.itemProductBadge.background = drawable
        }
        binding.tvSkuTime.text = productItem.title
        // A cell is selected when selectPos equals realIndex. Both default to 0, so the first
        // item starts selected.
        binding.skuContainer.isSelected = selectPos == realIndex
        binding.tvSkuTime.isSelected = selectPos == realIndex
        binding.tvSkuPrice.isSelected = selectPos == realIndex

        binding.root.setOnClickListener {
            listener?.invoke(realIndex)
        }
        // Fires on every bind, not only when visibility changes.
        fullVisibleChangeListener?.invoke(productItem.productId, productItem.price / 100f, binding.root)

    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
