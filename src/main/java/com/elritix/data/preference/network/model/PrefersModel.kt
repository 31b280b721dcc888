/*
 * Body of saveUserPrefers: the preference type, the reader id and name-value items.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PrefersModel(
    val type: Int,
    val readerId: Int,
    val list: List<PrefersItemModel>,
)
