/*
 * A recommendation block: a title, subtitle, link and type around a list of book items, all read
 * by Moshi's generated adapter, with Kotlin defaults for any missing key.
 */
package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class BookRecommendModel(
    val items: List<Item> = emptyList(),
    val title: String = "",
    val subtitle: String = "",
    val moreLink: String = "",
    val type: Int = 0,
) {
    /**
     * Item holds both a cover string and a nullable image object; image stays null when its key is
     * absent, while the other fields fall back to 0, 0f or empty.
     */
    @JsonClass(generateAdapter = true)
    data class Item(
        val id: Int = 0,
        val title: String = "",
        val author: String = "",
        val cover: String = "",
        val intro: String = "",
        val status: Int = 0,
        val wordCount: Int = 0,
        val chapterCount: Int = 0,
        val image: ImageModel? = null,
        val tag: String = "",
        val score: Float = 0f,
        val readers: Int = 0,
        val clicks: Int = 0,
        val ranking: Int = 0,
        val updated: Long = 0L,
    )
}
