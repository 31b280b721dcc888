package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * The fields of app.model2.FeedItem.
 */
@JsonClass(generateAdapter = true)
data class UserFeedModel(
    val userId: Int = 0,
    val userNick: String = "",
    val userAvatar: String = "",
    val feedContent: String = "",
    val feedPubtime: String = "",
    val feedTimestamp: Long = 0L,
    val feedType: Int = 0,
    val feedTypeContent: String = "",
    val feedImages: List<String> = emptyList(),
    val feedCommentCount: Int = 0,
    val liked: Boolean = false,
)
