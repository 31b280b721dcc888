/*
 * Groups of genres, each with a title; both levels default to empty lists, so neither is null.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class NewGenreListModel(
    val list: List<Group> = emptyList(),
) {
    @JsonClass(generateAdapter = true)
    data class Group(
        val list: List<GenreModel> = emptyList(),
        val title: String = "",
    )
}
