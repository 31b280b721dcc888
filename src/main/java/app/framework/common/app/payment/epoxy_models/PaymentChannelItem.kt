/*
 * Binds one selectable payment channel row in the main payment screen. It shows the name and
 * discount, picks a bundled or remote icon, styles the background by selection, and reports taps
 * as the channel code.
 */
package app.framework.common.app.payment.epoxy_models

import androidx.core.view.isGone
import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.ChannelSelectItem
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.bumptech.glide.Glide
import com.tibok.app.R
import app.model2.PaymentChannel
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions

@EpoxyModelClass(layout = R.layout.payment_item_channel)
abstract class PaymentChannelItem : ViewBindingEpoxyModelWithHolder<ChannelSelectItem>() {
    @EpoxyAttribute
    lateinit var paymentChannel: PaymentChannel

    @EpoxyAttribute
    lateinit var listener: (String) -> Unit

    @EpoxyAttribute
    var channelType: Int = 0

    @EpoxyAttribute
    var selected: Boolean = false

    @EpoxyAttribute
    var hideSelectedIndicator: Boolean = false

    override fun ChannelSelectItem.bind() {
        tvChannelName.text = paymentChannel.name
        // The discount text is hidden when it is blank, or whenever channelType equals 4, even if
        // a discount exists.
        tvChannelExtraDiscount.isGone =
            paymentChannel.extraDiscount.isBlank() || channelType == 4
        tvChannelExtraDiscount.text = paymentChannel.extraDiscount
        // Known channel names get local drawables. Any other name falls back to a Glide load of
        // the icon URL with a cross-fade.
        when (paymentChannel.channel) {
            "huawei" -> ivChannelIcon.setImageResource(R.drawable.ic_payment_channnel_huawei)
            "paypal" -> ivChannelIcon.setImageResource(R.drawable.ic_payment_channnel_paypal)
            "googleplay" -> ivChannelIcon.setImageResource(R.drawable.ic_payment_channel_googleplay)
            else -> Glide.with(ivChannelIcon).load(paymentChannel.icon)
                .transition(DrawableTransitionOptions.withCrossFade()).into(ivChannelIcon)
        }
        layout.setBackgroundResource(if (selected) R.drawable.bg_payment_item_channel_selected else R.drawable.bg_payment_item_channel_unselected)
        // The selected icon appears only for selected=true and hideSelectedIndicator=false. All
        // three other combinations hide it.
        ivSelected.isGone = !selected || hideSelectedIndicator
        layout.setOnClickListener {
            // The click sends paymentChannel.code. Selection state changes only if the caller
            // rebuilds the models with a new selected value.
            listener.invoke(
                paymentChannel.code
            )
        }
    }
}
