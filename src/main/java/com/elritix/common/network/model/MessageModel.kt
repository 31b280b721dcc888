/*
 * Result code and text parsed by Moshi; absent fields default to 0 and an empty string.
 */
package com.elritix.common.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class MessageModel(
    val code: Int = 0,
    val message: String = "",
)
