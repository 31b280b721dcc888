/*
 * Epoxy model that fills one payment channel row of a ChannelItem binding from its @EpoxyAttribute
 * fields. It sets the name and a text colour by night mode, picks the icon, chooses a background
 * from themeId and selection, and reports taps. paymentChannel is lateinit, so binding before it
 * is set throws.
 */
package app.framework.common.ui.reader_group.payment.epoxy_models

import android.view.View
import androidx.core.content.ContextCompat
import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.ChannelItem
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.tibok.app.R
import image.ImageOptions
import app.model2.PaymentChannel

@EpoxyModelClass(layout = R.layout.channel_item)
abstract class ReaderPaymentChannelDialogItem : ViewBindingEpoxyModelWithHolder<ChannelItem>() {

    /**
     * Called with this row's paymentChannel when the row layout is tapped; null means taps do
     * nothing.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var clickListener: ((PaymentChannel) -> Unit)? = null

    @EpoxyAttribute
    var nightTheme = false

    @EpoxyAttribute
    var themeId = ""

    @EpoxyAttribute
    lateinit var paymentChannel: PaymentChannel

    @EpoxyAttribute
    var selected: Boolean = false

    @EpoxyAttribute
    var onlyOneChannel: Boolean = false

    override fun ChannelItem.bind() {
        val holder = this
        holder.run {
            tvChannelName.setTextColor(
                ContextCompat.getColor(
                    holder.rootView.context,
                    if (nightTheme) R.color.white else R.color.color_333333
                )
            )
            tvChannelName.text = paymentChannel.name

            val imageViewIndex = holder.ivChannelIcon
            // Three known channel codes use bundled drawables; any other code loads
            // paymentChannel.icon through Glide with the default options. For example, "paypal"
            // gets its drawable with no network load.
            when (paymentChannel.channel) {
                "paypal" -> {
                    imageViewIndex.setImageResource(R.drawable.ic_payment_channnel_paypal)
                }
                "huawei" -> {
                    imageViewIndex.setImageResource(R.drawable.ic_payment_channnel_huawei)
                }
                "googleplay" -> {
                    imageViewIndex.setImageResource(R.drawable.ic_payment_channel_googleplay)
                }
                else -> {
                    Glide.with(imageViewIndex)
                        .load(paymentChannel.icon)
                        .apply(ImageOptions.defaultOptions())
                        .into(imageViewIndex)
                }
            }

            val linearLayout = holder.layout
            // "theme.4" and "night_theme" each have their own selected/unselected background pair;
            // any other themeId, including the default empty string, uses the "other" pair.
            if(themeId == "theme.4"){
                linearLayout.setBackgroundResource(if (selected) R.drawable.bg_item_payment_channel_selected else R.drawable.bg_item_payment_channel_unselected)
            }else{
                if (themeId == "night_theme") {
                    linearLayout.setBackgroundResource(if (selected) R.drawable.bg_payment_item_channel_black_selected else R.drawable.bg_payment_item_channel_black_unselected)
                } else {
                    linearLayout.setBackgroundResource(if (selected) R.drawable.bg_payment_item_channel_other_selected else R.drawable.bg_payment_item_channel_other_unselected)
                }
            }

            // The check mark shows only when this row is selected and more than one channel is
            // offered, so a lone channel never shows it.
            holder.ivSelected.visibility =
                if (selected && !onlyOneChannel) View.VISIBLE else View.GONE
            linearLayout.setOnClickListener {
                clickListener?.invoke(paymentChannel)
            }
        }

    }
}
