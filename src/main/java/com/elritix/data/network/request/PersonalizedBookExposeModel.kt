/*
 * Book ids with a Long timestamp and an authToken string; each field has a default when omitted.
 */
package com.elritix.data.network.request

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class PersonalizedBookExposeModel(
    val bookIds: List<Int> = emptyList(),
    val timestamp: Long = 0L,
    val authToken: String = "",
)
