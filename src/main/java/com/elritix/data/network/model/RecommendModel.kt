/*
 * Same paging shape as Recommend2Model, but its items reuse the shared BookModel.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class RecommendModel(
    val title: String = "",
    val items: List<BookModel> = emptyList(),
    val count: Int = 0,
    val time: Long = 0L,
    val page: Int = 0,
)
