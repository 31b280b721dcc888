/*
 * A single status code from an email check, defaulting to 0.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class EmailCheckModel(
    val status: Int = 0,
)
