package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * content is null when the chapter text was not sent (a locked chapter).
 */
@JsonClass(generateAdapter = true)
data class ChapterDetailModel(
    val id: Int = 0,
    val title: String = "",
    val index: Int = 0,
    val content: String? = null,
    val locked: Int = 0,
    val prev: ChapterDetailModel? = null,
    val next: ChapterDetailModel? = null,
    val extra1: String = "",
    val extra2: String = "",
)
