package app.model2

/**
 * The VIP membership a user owns. expireTime is in seconds.
 */
data class UserVipOwner(
    val userId: Int,
    val level: Int,
    val expireTime: Long,
    val isVip: Boolean,
    val startTime: Long,
    val days: Int,
    val coin: Int,
    val premium: Int,
    val dailyCoin: Int,
    val totalCoin: Int,
    val title: String,
    val desc: String,
    val icon: String,
    val label: String,
    val link: String,
    val extra: String
)
