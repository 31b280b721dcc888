package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * expireTime is in seconds.
 */
@JsonClass(generateAdapter = true)
data class CheckNewBookModel(
    val isNew: Boolean = false,
    val expireTime: Long = 0L,
)
