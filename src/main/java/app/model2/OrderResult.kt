package app.model2

/**
 * An order created on the server (payUrl for web channels) or a finished store purchase waiting
 * to be completed (skuId, purchaseToken, signature).
 */
data class OrderResult(
    val id: Int,
    val type: Int,
    val amount: Int,
    val time: Long,
    val orderId: String,
    val status: Int,
    val payType: Int,
    val expireTime: Long,
    val currency: String,
    val desc: String,
    val payUrl: String,
    val skuId: String = "",
    val purchaseToken: String = "",
    val signature: String = "",
    val extra: String = ""
) {
    val productId: String get() = skuId
    val token: String get() = purchaseToken
}
