/*
 * Wraps a payload of type T under data, null when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BaseDataModel<T>(
    val data: T? = null,
)
