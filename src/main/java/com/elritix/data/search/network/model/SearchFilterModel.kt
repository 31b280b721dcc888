/*
 * Three lists of filter options; a list absent from the JSON parses as empty.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchFilterModel(
    val tags: List<Option> = emptyList(),
    val status: List<Option> = emptyList(),
    val sort: List<Option> = emptyList(),
) {
    /**
     * One option with an id, a name and a type, each defaulting when absent.
     */
    @JsonClass(generateAdapter = true)
    data class Option(
        val id: Int = 0,
        val name: String = "",
        val type: String = "",
    )
}
