package model

import app.model2.NotificationMessage

/** A page of the message center: its messages and the unread count of each message type. */
data class MessagePage(
    val messages: List<NotificationMessage>,
    val counts: List<MessageCount>,
) {
    val stats: List<MessageCount> get() = counts
}

/** The unread messages of one message type (id). */
data class MessageCount(
    val id: Int,
    val unReadCount: Int,
) {
    val type: Int get() = id
    val count: Int get() = unReadCount
}
