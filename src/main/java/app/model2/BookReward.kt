package app.model2

/**
 * A book's reward entry. The reward history and the fans' ranking fill the sender's fields
 * (userId, userName, avatar, rewardTime in seconds, rank, level).
 */
data class BookReward(
    val id: Int,
    val title: String,
    val desc: String,
    val icon: String,
    val amount: Int,
    val type: Int,
    val status: Int,
    val sort: Int,
    val link: String,
    val userId: Int = 0,
    val userName: String = "",
    val avatar: String = "",
    val rewardTime: Long = 0L,
    val rank: Int = 0,
    val level: Int = 0
) {
    val avatarUrl: String get() = avatar
    val name: String get() = userName
}
