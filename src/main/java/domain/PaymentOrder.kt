package domain

/**
 * A coin order: a pending store purchase kept until the server completes it, or a row of the
 * payment log. price is in the order's currency; createTime and expiryTime are in seconds.
 * @property vouchers 赠送的代金券
 * @property productName 商品（SKU）
 */
data class PaymentOrder(
    val coin: Int,
    val vouchers: Int,
    val price: Double,
    val createTime: Long,
    val id: String,
    val status: Int,
    val productName: String,
    val expiryTime: Long,
    val statusDesc: String,
    val channel: String,
    val currency: String
) {
    var purchaseToken = ""
    val skuId: String get() = productName
    val premium: Int get() = vouchers
    /** The page a web channel pays a created order on. */
    var payUrl = ""
}
