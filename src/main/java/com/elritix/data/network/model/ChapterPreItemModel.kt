/*
 * The id and title of one chapter, defaulting to 0 and empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterPreItemModel(
    val chapterId: Int = 0,
    val chapterTitle: String = "",
)
