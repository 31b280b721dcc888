package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * remain lists the subscribed chapter ids; with isAutoSubscribed every chapter counts as subscribed.
 */
@JsonClass(generateAdapter = true)
data class BookSubscriptionModel(
    val bookId: Int = 0,
    val name: String = "",
    val cover: String = "",
    val chapterId: Int = 0,
    val updateTime: Long = 0L,
    val status: Int = 0,
    val autoSubscribe: Int = 0,
    val lastChapterTitle: String = "",
    val isAutoSubscribed: Boolean = false,
    val remain: List<Int> = emptyList(),
)
