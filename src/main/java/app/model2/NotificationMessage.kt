package app.model2

/**
 * A message of the message center. Times are in seconds. expanded follows the user's taps and is
 * left out of equality.
 * @property type 2 是限时活动，ongoingTime 为其截止时间
 * @property hintState 0 表示未读
 * @property book 消息关联的书籍
 */
data class NotificationMessage(
    val id: Int,
    val type: Int,
    val title: String,
    val desc: String,
    val createTime: Long,
    val imageUrl: String,
    val ongoingTime: Long,
    val hintState: Int,
    val status: Int,
    val actionUrl: String,
    val book: Book?
) {
    var expanded = false

    // The screens read these under other names: readStatus 0 is unread; isFold is whether the
    // texts still fold ("show more" offered).
    val readStatus: Int get() = hintState
    val link: String get() = actionUrl
    val image: String get() = imageUrl
    val timestamp: Long get() = createTime
    val content: String get() = desc
    val isFold: Boolean get() = expanded

    /** This message once read. */
    fun withRefreshed() = copy(hintState = 1, status = 1).also { it.expanded = expanded }
}
