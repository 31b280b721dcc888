/*
 * Blocked book ids and tag ids; either list decodes as empty when absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ShieldListModel(
    val bookIds: List<Int> = emptyList(),
    val tagIds: List<Int> = emptyList(),
)
