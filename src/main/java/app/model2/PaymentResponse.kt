package app.model2

import com.elritix.domain.model.DialogRecommend

/**
 * The server's answer to a completed purchase. channel is set afterwards to the channel the order
 * went through; it also picks the payment client that consumes the purchase.
 */
data class PaymentResponse(
    val id: Int,
    val code: Int,
    val dialog: DialogRecommend?,
    val message: String,
    val orderId: String,
    val sku: String = "",
    val purchaseToken: String = ""
) {
    var channel = ""
    val paymentFactory: String get() = channel
}
