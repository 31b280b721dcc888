package model

/**
 * A row of the server's reading log. Times are in seconds.
 */
data class HistoryEntry(
    val id: Int,
    val bookName: String,
    val chapterId: Int,
    val chapterName: String,
    val progress: Int,
    val pageIndex: Int,
    val readTime: Long,
    val bookCover: String,
    val lastChapterId: Int,
    val lastReadTime: Long,
    val flag: Int
)
