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
}
