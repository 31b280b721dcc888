/*
 * One genre with its id, name, type and icon, each defaulted when missing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class GenreModel(
    val id: Int = 0,
    val name: String = "",
    val type: Int = 0,
    val icon: String = "",
)
