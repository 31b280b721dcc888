/*
 * Bundles a chapter id, position, direction, auto-flip flag and optional chapter provider.
 */
package reader.chapter

data class ContentItem(
    val chapterId: Int,
    val position: Int,
    val direction: Int,
    val autoFlip: Boolean,
    val chapterProvider: ChapterBase?
)
