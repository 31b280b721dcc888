/*
 * Reply of getUserReadingPrefers: items with an id, a name and a check flag that is false when
 * absent.
 */
package com.elritix.data.preference.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ReadingPrefersModel(
    val list: List<Item> = emptyList(),
) {
    @JsonClass(generateAdapter = true)
    data class Item(
        val id: Int = 0,
        val name: String = "",
        val check: Boolean = false,
    )
}
