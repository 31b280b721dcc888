/*
 * A full-width row view for one purchasable product: Epoxy sets product and listener, then calls
 * bindProduct once props are set. bindProduct reads the product record and its optional store sku,
 * fills title, caption, price, badge and bonus text in a lazily inflated layout, and sends taps on
 * the row back through listener with the product.
 */
package app.framework.common.app.payment.epoxy_models

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import app.framework.common.app.payment.SkuWrapper
import com.tibok.app.R
import app.ui.binding.SkuItemBinding
import com.airbnb.epoxy.AfterPropsSet
import com.airbnb.epoxy.CallbackProp
import com.airbnb.epoxy.ModelProp
import com.airbnb.epoxy.ModelView
import group.deny.app.util.AppUtils

@ModelView(autoLayout = ModelView.Size.MATCH_WIDTH_WRAP_HEIGHT)
class PaymentSkuItem(context: Context) : FrameLayout(context) {
  /**
   * Inflated and attached on first access, so the child layout exists only once bindProduct first
   * reads binding.
   */
  private val binding by lazy {
    val view = LayoutInflater.from(context)
      .inflate(R.layout.item_google_play_sku, this, false)
    addView(view)
    SkuItemBinding.bind(view)
  }

  @set:ModelProp
  lateinit var product: SkuWrapper
  @set:CallbackProp
  var listener: ((SkuWrapper) -> Unit)? = null

  @AfterPropsSet
  fun bindProduct() {
    val pd = product.product
    val sk = product.sku

    // The price is divided by 100 before formatting, so a stored 1999 is shown as 19.99 with the
    // currency symbol.
    val priceSymbol: String = AppUtils.formatPriceWithSymbol(pd.price / 100f, pd.currency)

    binding.gpSkuTitle.text = pd.title.trim()

    binding.gpSkuCaption.isVisible = pd.subtitle.isNotBlank()
    binding.gpSkuCaption.text = context.getString(R.string.purchase_sku_caption, pd.subtitle)

    // The store's localized price wins over the locally formatted one
    binding.gpSkuPrice.text = sk?.price ?: priceSymbol

    // mutate() gives this view its own drawable state, so recoloring one badge does not affect
    // others sharing the background.
    val gradientDrawable = (binding.itemProductBadge.background.mutate() as GradientDrawable)

    if (pd.badge.isNotEmpty()) {
      if (pd.badgeColor.isNotEmpty()) {
        // parseColor throws IllegalArgumentException for a color string it cannot parse.
        gradientDrawable.setColor(Color.parseColor(pd.badgeColor))
      } else {
        gradientDrawable.colors = intArrayOf(0xffff6600.toInt(), 0xffff9000.toInt())
      }

      binding.itemProductBadge.text = pd.badge
      binding.itemProductBadge.isVisible = true
    } else {
      // A hidden badge is still reset to the accent color, so a recycled view does not keep the
      // previous product's color.
      gradientDrawable.setColor(ContextCompat.getColor(context, R.color.colorAccent))
      binding.itemProductBadge.text = ""
      binding.itemProductBadge.isVisible = false
    }

    // The bonus line shows only for a positive premium, though its text is set either way.
    binding.tvSkuVouchersPrize.isVisible = pd.premium > 0
    binding.tvSkuVouchersPrize.text = context.getString(R.string.purchase_sku_caption_unit_nc, pd.premium.toString())

    // The lambda reads listener and product at tap time, so later prop updates are honored.
    binding.root.setOnClickListener { listener?.invoke(product) }
  }

  companion object {
    const val ZERO = 0
  }
}
