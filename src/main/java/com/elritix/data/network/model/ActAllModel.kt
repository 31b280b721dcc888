/*
 * One activity entry with Long start and end times; every field defaults when its JSON key is
 * absent.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ActAllModel(
    val id: Int = 0,
    val title: String = "",
    val desc: String = "",
    val type: Int = 0,
    val startTime: Long = 0L,
    val endTime: Long = 0L,
    val icon: String = "",
    val remark: String = "",
    val state: Int = 0,
    val link: String = "",
)
