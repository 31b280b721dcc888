package com.elritix.domain.model

/**
 * A chapter's text with its neighbours; nextChapter is null on the last chapter.
 * @property chapterCode 章节序号
 * @property vip 0 是免费章节
 */
data class ChapterDetail(
    val id: Int,
    val title: String,
    val chapterCode: Int,
    val prevChapter: ChapterDetail?,
    val nextChapter: ChapterDetail?,
    val content: String,
    val vip: Int,
    val extra: String
)
