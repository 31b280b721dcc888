/*
 * The reader's place on a book's last page, with the follow state held as Int flags rather than
 * Booleans.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class LastPageBookInfoModel(
    val bookId: Int = 0,
    val chapterId: Int = 0,
    val lastPage: Int = 0,
    val totalPages: Int = 0,
    val followable: Int = 0,
    val followed: Int = 0,
)
