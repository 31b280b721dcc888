/*
 * One name-value pair of a saved preference; both fields are required.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrefersItemModel(
    val name: String,
    val value: Int,
)
