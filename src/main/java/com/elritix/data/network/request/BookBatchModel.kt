/*
 * Request body listing book ids; the list defaults to empty.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookBatchModel(
    val bookIds: List<Int> = emptyList(),
)
