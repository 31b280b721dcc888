/*
 * One book as Moshi parses it; any key may be absent, leaving 0, 0f, an empty string or, for
 * cover, null, and tags and totalPv arrive as plain strings.
 */
package com.elritix.data.search.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchBookModel(
    val id: Int = 0,
    val sectionId: Int = 0,
    val name: String = "",
    val authorName: String = "",
    val label: String = "",
    val tags: String = "",
    val intro: String = "",
    val bookTag: String = "",
    val wordCount: Int = 0,
    val status: Int = 0,
    val className: String = "",
    val subclassName: String = "",
    val cover: ImageModel? = null,
    val bookScore: Float = 0f,
    val totalPv: String = "",
)
