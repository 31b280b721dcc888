/*
 * Preference choices grouped as named Tag entries, each holding Item entries with an id and name,
 * intro and cover strings. Every list defaults to empty.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class PreferenceModel(
    val list: List<Tag> = emptyList(),
) {
    @JsonClass(generateAdapter = true)
    data class Tag(
        val items: List<Item> = emptyList(),
        val name: String = "",
    )

    /**
     * imgSize stays a string and is not parsed into numbers here.
     */
    @JsonClass(generateAdapter = true)
    data class Item(
        val id: Int = 0,
        val name: String = "",
        val imgSize: String = "",
        val intro: String = "",
        val cover: String = "",
    )
}
