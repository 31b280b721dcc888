package app.model2

/**
 * A payment channel. channel names the platform ("googleplay", "huawei", "paypal" ...); code is
 * what the server expects when asked for the channel's products.
 * @property extraDiscount 额外折扣文案，空则不显示
 */
data class PaymentChannel(
    val id: Int,
    val name: String,
    val icon: String,
    val orderType: Int,
    val channel: String,
    val desc: String,
    val extraDiscount: String,
    val sort: Int,
    val isDefault: Boolean,
    val code: String,
    val orderExtra: String
) {
    val platform: String get() = channel
    val channelId: Int get() = id
    val iconUrl: String get() = icon
}
