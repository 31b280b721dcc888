/*
 * No field has a default, so JSON lacking any key fails.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthUuidModel(
    val uuid: String,
    val userId: Long,
    val authToken: String,
)
