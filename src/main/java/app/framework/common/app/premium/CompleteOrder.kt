package app.framework.common.app.premium

// 已付费的订单
data class CompleteOrder(
    val packageName: String,
    val sku: String,
    val purchaseToken: String,
    val orderId: String?,
    val channel: String,
    val bookId: String?
)
