/*
 * Chapter batch request for one book; autoSubscribe and type default to false and 0.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ChapterBatchModel(
    val bookId: Int,
    val chapterIds: IntArray,
    val autoSubscribe: Boolean = false,
    val type: Int = 0,
)
