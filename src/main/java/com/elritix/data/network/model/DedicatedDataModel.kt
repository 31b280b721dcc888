/*
 * Holds one book and one event, each defaulting to an empty instance, so neither is ever null
 * after parsing.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class DedicatedDataModel(
    val book: Book = Book(),
    val event: Event = Event(),
) {
    @JsonClass(generateAdapter = true)
    data class Book(
        val title: String = "",
        val id: Int = 0,
        val cover: String = "",
        val author: String = "",
        val score: Float = 0f,
    )

    /**
     * Both start and end times default to 0L when absent.
     */
    @JsonClass(generateAdapter = true)
    data class Event(
        val id: Int = 0,
        val startTime: Long = 0L,
        val endTime: Long = 0L,
    )
}
