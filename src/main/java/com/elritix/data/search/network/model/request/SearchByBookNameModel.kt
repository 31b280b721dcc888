/*
 * JSON request of a search by name; page has no default, so every caller sets it.
 */
package com.elritix.data.search.network.model.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchByBookNameModel(
    val page: Int,
    val keyword: String = "",
    val sex: Int? = null,
)
