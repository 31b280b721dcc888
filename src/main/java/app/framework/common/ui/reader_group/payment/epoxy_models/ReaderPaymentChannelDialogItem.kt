package app.framework.common.ui.reader_group.payment.epoxy_models

import android.view.View
import androidx.core.content.ContextCompat
import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.ChannelItem
import com.bumptech.glide.Glide
import com.tibok.app.R
import image.ImageOptions
import app.model2.PaymentChannel

/**
 * Epoxy row for one payment channel. paymentChannel must be set before bind, because reading an
 * unset lateinit throws.
 */
abstract class ReaderPaymentChannelDialogItem : ViewBindingEpoxyModelWithHolder<ChannelItem>() {

    var clickListener: ((PaymentChannel) -> Unit)? = null

    var nightTheme = false

    var themeId = ""

    lateinit var paymentChannel: PaymentChannel

    var selected: Boolean = false

    var onlyOneChannel: Boolean = false

    override fun bind(holder: ChannelItem) {
        holder.run {
            // Text color follows nightTheme, while backgrounds follow themeId; the two are set
            // independently.
            channelName.setTextColor(
                ContextCompat.getColor(
                    holder.root.context,
                    if (nightTheme) R.color.white else R.color.color_333333
                )
            )
            channelName.text = paymentChannel.name

            val imageViewIndex = holder.channelIcon
            // Three channel ids use bundled icons; any other id loads iconUrl through Glide with
            // default options.
            when (paymentChannel.channelId) {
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
                        .load(paymentChannel.iconUrl)
                        .apply(ImageOptions.defaultOptions())
                        .into(imageViewIndex)
                }
            }

            val linearLayout = holder.layout
            // "theme.4" and "night_theme" each get their own background pair; every other themeId
            // uses the "other" pair.
            if(themeId == "theme.4"){
                linearLayout.setBackgroundResource(if (selected) R.drawable.bg_item_payment_channel_selected else R.drawable.bg_item_payment_channel_unselected)
            }else{
                if (themeId == "night_theme") {
                    linearLayout.setBackgroundResource(if (selected) R.drawable.bg_payment_item_channel_black_selected else R.drawable.bg_payment_item_channel_black_unselected)
                } else {
                    linearLayout.setBackgroundResource(if (selected) R.drawable.bg_payment_item_channel_other_selected else R.drawable.bg_payment_item_channel_other_unselected)
                }
            }

            // The check mark stays hidden when there is only one channel, even if it is selected.
            holder.ivSelected.visibility =
                if (selected && !onlyOneChannel) View.VISIBLE else View.GONE
            // Set on every bind so a recycled view reports this row's channel.
            linearLayout.setOnClickListener {
                clickListener?.invoke(paymentChannel)
            }
        }

    }
}
