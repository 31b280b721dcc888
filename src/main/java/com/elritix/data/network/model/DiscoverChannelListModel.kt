/*
 * A list of discover channels; each item's id, type and tag are strings, and every field defaults
 * to empty.
 */
package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
class DiscoverChannelListModel(
    val list: List<Item> = emptyList(),
) {
    /** The fields of app.model2.ChannelItem. */
    @JsonClass(generateAdapter = true)
    class Item(
        val id: String = "",
        val name: String = "",
        val type: String = "",
        val tag: String = "",
    )
}
