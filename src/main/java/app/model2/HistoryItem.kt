package app.model2

/**
 * A row of the reading history. readTime is in seconds; pageIndex counts from 1.
 */
data class HistoryItem(
    val bookId: Int,
    val bookName: String,
    val chapterId: Int,
    val chapterTitle: String,
    val pageIndex: Int,
    val pageCount: Int,
    val readTime: Long,
    val cover: String,
    val badge: String?,
    val lastChapterTime: Long,
    val status: Int,
    val title: String,
    val subtitle: String,
    val bookCover: BookCover?,
    val type: Int
) {
    val id: Int get() = bookId
}
