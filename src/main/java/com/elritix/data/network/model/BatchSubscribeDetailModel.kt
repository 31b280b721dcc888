package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/** One chapter of a batch unlock (user.batch_detail) and its share of the cost; costTime in seconds. */
@JsonClass(generateAdapter = true)
data class BatchSubscribeDetailModel(
    val id: Int = 0,
    val bookId: Int = 0,
    val chapterId: Int = 0,
    val chapterTitle: String = "",
    val coin: Int = 0,
    val premium: Int = 0,
    val discountCoin: Int = 0,
    val costTime: Long = 0L,
)
