package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * One unlock of a book (user.cost_detail), as app.model2.CostDetail holds it; a batch unlock
 * (batch) lists its chapters through user.batch_detail with this id as parent_id.
 */
@JsonClass(generateAdapter = true)
data class CostDetailModel(
    val id: Int = 0,
    val bookId: Int = 0,
    val chapterId: Int = 0,
    val coin: Int = 0,
    val premium: Int = 0,
    val costTime: Long = 0L,
    val discountCoin: Int = 0,
    val chapterTitle: String = "",
    val batch: Boolean = false,
)
