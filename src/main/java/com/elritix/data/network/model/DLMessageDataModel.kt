package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/** A page of the message center: its messages and the unread count of each message type. */
@JsonClass(generateAdapter = true)
class DLMessageDataModel(
    val messages: List<DLMessageModel> = emptyList(),
    val counts: List<DLMessageCountModel> = emptyList(),
)

/** One message (times in seconds; hintState and status 0 while unread). */
@JsonClass(generateAdapter = true)
class DLMessageModel(
    val id: Int = 0,
    val type: Int = 0,
    val title: String = "",
    val desc: String = "",
    val createTime: Long = 0,
    val imageUrl: String = "",
    val ongoingTime: Long = 0,
    val hintState: Int = 0,
    val status: Int = 0,
    val actionUrl: String = "",
    val book: BookModel? = null,
)

/** The unread messages of one type (id). */
@JsonClass(generateAdapter = true)
class DLMessageCountModel(
    val id: Int = 0,
    val unReadCount: Int = 0,
)
