/*
 * Holds one page of a paged JSON response: its items, totals, next offset or id and a has-more
 * flag, each with a default when absent.
 */
package com.elritix.common.network.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PaginationModel<T>(
    @Json(name = "data")
    val data: List<T> = emptyList(),
    @Json(name = "total")
    val total: Int = 0,
    @Json(name = "next_offset")
    val next: Int? = 0,
    @Json(name = "next_id")
    val nextToken: String? = null,
    @Json(name = "all_total")
    val allTotal: Int? = 0,
    @Json(name = "has_more")
    val hasMore: Boolean = false,
)
