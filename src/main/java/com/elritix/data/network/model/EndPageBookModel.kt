package com.elritix.data.network.model

import com.squareup.moshi.JsonClass

/**
 * chapters hold encoded text that RecommendRepository decodes in place, hence the var.
 */
@JsonClass(generateAdapter = true)
data class EndPageBookModel(
    val bookId: Int = 0,
    val chapters: List<Chapter> = emptyList(),
) {
    @JsonClass(generateAdapter = true)
    data class Chapter(
        val id: Int = 0,
        val title: String = "",
        var content: String = "",
    )
}
