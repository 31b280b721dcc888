package com.elritix.data.network.model

import com.elritix.common.network.model.ImageModel
import com.squareup.moshi.JsonClass

/**
 * chapters hold encoded text that RecommendRepository decodes in place, hence the var. The book's
 * fields are those of domain.EndPageBooks; keywords is one comma-separated string.
 */
@JsonClass(generateAdapter = true)
data class EndPageBookModel(
    val bookId: Int = 0,
    val chapters: List<Chapter> = emptyList(),
    val name: String = "",
    val authorName: String = "",
    val intro: String = "",
    val label: String = "",
    val tags: String = "",
    val className: String = "",
    val subclassName: String = "",
    val status: Int = 0,
    val wordCount: Int = 0,
    val chapterCount: Int = 0,
    val score: Float = 0f,
    val totalPv: String = "",
    val sectionId: Int = 0,
    val lastChapterId: Int = 0,
    val cover: ImageModel? = null,
    val lastChapterTitle: String = "",
    val updateTime: Long = 0L,
    val vipBookLabel: Int = 0,
    val bookTag: String = "",
    val traceId: String = "",
    val total: Int = 0,
    val offset: Int = 0,
    val keywords: String = "",
) {
    @JsonClass(generateAdapter = true)
    data class Chapter(
        val id: Int = 0,
        val title: String = "",
        var content: String = "",
    )
}
