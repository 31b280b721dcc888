/*
 * Shows the heading above the payment channel list. currentPaymentMode picks between two string
 * resources, and they are read from the view's context on each bind.
 */
package app.framework.common.app.payment.epoxy_models

import app.framework.common.app.home.model_helpers.ViewBindingEpoxyModelWithHolder
import app.ui.binding.TextOnlyBinding
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModelClass
import com.tibok.app.R

@EpoxyModelClass(layout = R.layout.payment_item_channel_title)
abstract class PaymentChannelTitleItem : ViewBindingEpoxyModelWithHolder<TextOnlyBinding>() {
    @EpoxyAttribute
    var currentPaymentMode: Boolean = false

    override fun TextOnlyBinding.bind() {
        text.text = root.context.resources.getString(
            if (currentPaymentMode) R.string.current_payment_mode else R.string.payment_channel_title
        )
    }
}
