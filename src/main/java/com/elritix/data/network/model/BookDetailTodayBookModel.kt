/*
 * A list of book entries with a total; every field has a default, so an empty or partial JSON
 * object still parses.
 */
package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookDetailTodayBookModel(
    val list: List<Item> = emptyList(),
    val total: Int = 0,
) {
    /**
     * The cover defaults to an empty ImageModel rather than null, so readers need no null check.
     */
    @JsonClass(generateAdapter = true)
    data class Item(
        val cover: ImageModel = ImageModel(),
        val id: Int = 0,
        val name: String = "",
        val count: Int = 0,
    )
}
