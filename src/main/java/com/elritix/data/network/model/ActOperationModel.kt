/*
 * One entry of ActOperationListModel.items; times are Longs, and any key the JSON lacks leaves its
 * property at zero or an empty string.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActOperationModel(
    val id: Int = 0,
    val title: String = "",
    val type: Int = 0,
    val subtitle: String = "",
    val icon: String = "",
    val link: String = "",
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val status: Int = 0,
    val sort: Int = 0,
    val tag: String = "",
    val label: String = "",
    val desc: String = "",
    val remark: String = "",
    val priority: Int = 0,
    val extra: String = "",
)
