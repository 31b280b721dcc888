/*
 * A reserved-chapter record. price, status and reserveCount decode as plain Ints and become zero
 * when the server leaves them out.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReserveChapterModel(
    val id: Int = 0,
    val bookId: Int = 0,
    val chapterId: Int = 0,
    val title: String = "",
    val price: Int = 0,
    val status: Int = 0,
    val time: Long = 0L,
    val reserveCount: Int = 0,
)
