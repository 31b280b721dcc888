package app.model2

import com.elritix.domain.model.DialogRecommend

/**
 * The server's answer to a completed purchase. channel is set afterwards to the channel the order
 * went through; it also picks the payment client that consumes the purchase.
 */
data class PaymentResponse(
    val id: Int,
    val code: Int,
    val recommend: DialogRecommend,
    val message: String,
    val orderId: String,
    val sku: String = "",
    val purchaseToken: String = ""
) {
    var channel = ""

    // The screens read some fields under a second name.
    val paymentFactory: String get() = channel
    val platform: String get() = channel
    val skuId: String get() = sku
    val token: String get() = purchaseToken
}
