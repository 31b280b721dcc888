/*
 * Request body holding a single required source string.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SnsModel(
    val source: String,
)
