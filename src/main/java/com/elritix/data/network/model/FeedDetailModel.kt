package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/** One entry of a feedback thread: a message of the user (feed) and/or a reply of the staff. */
@JsonClass(generateAdapter = true)
class FeedDetailModel(
    val feed: UserFeedModel? = null,
    val reply: FeedReplyModel? = null,
)

/** A staff reply: its text, time (seconds) and image links. */
@JsonClass(generateAdapter = true)
class FeedReplyModel(
    val content: String = "",
    val timestamp: Long = 0,
    val images: List<String> = emptyList(),
)
