/*
 * Image reference parsed by Moshi; an id or url field absent from the JSON becomes an empty
 * string.
 */
package com.elritix.common.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ImageModel(
    val id: String = "",
    val url: String = "",
)
