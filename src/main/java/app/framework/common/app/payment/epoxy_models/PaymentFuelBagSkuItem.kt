/*
 * Epoxy item holding the fuel bag purchase button. After product and listener are set, bindProduct
 * writes a price into the button label and makes the whole item clickable.
 */
package app.framework.common.app.payment.epoxy_models

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.framework.common.app.payment.SkuWrapper
import app.ui.binding.StartPurchaseBinding2
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import com.tibok.app.R
import group.deny.app.util.AppUtils

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PaymentFuelBagSkuItem(
    context: Context,
) : FrameLayout(context, null, 0) {
    private val binding by lazy {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.item_fuel_bag_sku, this, false)
        addView(view)
        StartPurchaseBinding2.bind(view)
    }

    @set:ModelProp
    lateinit var product: SkuWrapper

    @set:CallbackProp
    var listener: View.OnClickListener? = null

    @AfterPropsSet
    fun bindProduct() {
        val realProduct = product.product
        val sku = product.sku
        // The product price is treated as minor units and divided by 100. For example, price 499
        // with currency USD is formatted from 4.99F with that code.
        val price = AppUtils.formatPriceWithCode(
            realProduct.price / 100F, realProduct.currency
        )
        // The store's price string on sku is used when sku is non-null. The locally formatted
        // price is only the fallback, even though it is always computed.
        binding.startPurchase.text = context.getString(R.string.pay_dia_confirm_and_pay, sku?.price ?: price)
        // The listener receives this item view, not the inner button, and a null listener makes
        // the tap do nothing.
        binding.root.setOnClickListener { listener?.onClick(this) }
    }
}
