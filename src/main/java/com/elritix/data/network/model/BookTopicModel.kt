/*
 * One book topic with display fields, a link and the ids of its books; count is a separate field
 * and is not derived from bookIds.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookTopicModel(
    val id: Int = 0,
    val title: String = "",
    val desc: String = "",
    val cover: String = "",
    val type: Int = 0,
    val link: String = "",
    val bookIds: List<Int> = emptyList(),
    val count: Int = 0,
    val sort: Int = 0,
    val extra: String = "",
)
