/*
 * Pairs a chapter's integer id with its non-null title string.
 */
package app.model2

public data class ChapterPreItem(
    val chapterId: Int,
    val chapterTitle: String
)
