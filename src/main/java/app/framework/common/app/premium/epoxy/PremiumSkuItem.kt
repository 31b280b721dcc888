/*
 * Epoxy row for one purchasable premium product. Epoxy sets the product, the selected sku id and
 * the click callback, and then render fills in the price, badge and title. The row is marked
 * selected when its product id equals the selected id, and a tap hands the wrapped product back
 * through the callback.
 */
package app.framework.common.app.premium.epoxy

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.framework.common.app.premium.SkuWrapper
import app.ui.binding.SkuItemBinding2
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.tibok.app.R
import group.deny.app.util.AppUtils

@ModelView(
    autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT,
)
class PremiumSkuItem(context: Context) : FrameLayout(context) {


    private val binding by lazy { SkuItemBinding2.bind(LayoutInflater.from(context).inflate(R.layout.item_google_play_sku_dialog, this, false).also { addView(it) }) }
    @set:ModelProp
    lateinit var product: SkuWrapper
    @set:CallbackProp
    var listener: ((SkuWrapper) -> Unit)? = null
    private var skuId = ""

    // The item is shown as selected when its product id matches this sku id
    @ModelProp
    fun selectSku(skuId: String) {
        this.skuId = skuId
    }

    @AfterPropsSet
    fun render() {
        val productInfo = product.product
        val skuItem = product.sku
        // A sku price string is used when present; otherwise the product price is read as
        // hundredths, so 499 becomes 4.99 formatted with the currency symbol.
        binding.tvSkuPrice.text = skuItem?.price ?: AppUtils.formatPriceWithSymbol(productInfo.price / 100f, productInfo.currency)
        val productBadge = binding.itemProductBadge
        // INVISIBLE rather than GONE keeps the space for the badge even when the label is blank.
        productBadge.visibility = if (productInfo.label.isBlank()) View.INVISIBLE else View.VISIBLE
        productBadge.text = productInfo.label
        productBadge.background?.apply {
            // Only a gradient background is recoloured, and only when a badge colour is given;
            // otherwise the layout's own colour stays.
            if (this is GradientDrawable && productInfo.badgeColor.isNotBlank()) {
                setColor(Color.parseColor(productInfo.badgeColor))
            }
            productBadge.background = this
        }

        binding.tvSkuTime.text = productInfo.title
        val isSelected = skuId == productInfo.productId
        binding.skuContainer.isSelected = isSelected
        binding.tvSkuTime.isSelected = isSelected
        binding.tvSkuPrice.isSelected = isSelected
        binding.root.setOnClickListener { listener?.invoke(product) }
    }
}
