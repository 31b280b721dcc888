/*
 * Handles clicks from an Epoxy payment list by switching on the click type code. One code passes
 * an Int to the dialog controller as the current SKU. Another matches a String against the payment
 * item's channel names. A third hands the product held in the shared ref to the optional click
 * handler. The refs are shared with the caller, so their contents depend on what the caller has
 * stored in them.
 */
package app.framework.common.app.reader.adapter

import app.framework.common.app.home.ItemSensorData
import app.framework.common.app.home.model_helpers.EpoxyOnItemClickListener
import app.framework.common.app.premium.SkuWrapper
import app.framework.common.ui.reader_group.payment.ReaderPaymentDialogController
import app.model2.PaymentChannel
import kotlin.jvm.internal.Ref
import app.reader.page.PagePaymentItem

class PaymentItemClickListener(
    val payProductRef: Ref.ObjectRef<SkuWrapper>,
    val controller: ReaderPaymentDialogController,
    val paymentData: PagePaymentItem,
    val clickHandler: ((SkuWrapper) -> Unit)?,
    val skuRef: Ref.ObjectRef<PaymentChannel>,
    val extraRef: Ref.ObjectRef<String>,
) : EpoxyOnItemClickListener {
    override fun onClick(
        type: Int,
        data: Any?,
        value: String?,
        sensorData: ItemSensorData?
    ) {
        // Any type other than 31, 15 or 13 is ignored, and so is data of the wrong class.
        when (type) {
            31 -> {
                if (data != null && data is Int) {
                    val type = (data as Int).toInt()
                    controller.updateCurrentSku(type)
                }
            }
            15 -> {
                if (data != null && data is String) {
                    val channelName = data as String
                    // The matching channel is looked up but not used further.
                    paymentData.channels.firstOrNull {  it.name == channelName }?.let { payChannel ->

                    }
                }
            }
            // The product is read from the ref at click time, not when the listener was built.
            13 -> {
                val product = payProductRef.element
                // The click does nothing when no product is stored or no handler was given.
                if (product != null) {
                    clickHandler?.invoke(product)
                }
            }
        }
    }
}
