/*
 * Free-reading state of one book; absent keys give id 0, not free and endTime 0.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookFreeInfoModel(
    val bookId: Int = 0,
    val isFree: Boolean = false,
    val endTime: Long = 0L,
)
