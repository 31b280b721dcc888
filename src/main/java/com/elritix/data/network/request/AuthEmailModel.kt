/*
 * Email login body; neither field has a default, so callers must supply both.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AuthEmailModel(
    val email: String,
    val password: String,
)
