package model2

/**
 * Where the user stopped reading a book. Times are in seconds.
 */
data class ReadRecordEntry(
    val bookId: Int,
    val chapterId: Int,
    val chapterPosition: Int,
    val indexPosition: Int,
    val chapterTitle: String,
    val readTime: Long,
    val bookName: String,
    val authorName: String,
    val categoryId: Int,
    val favorite: Boolean,
    val coverUrl: String,
    val lastChapterTitle: String,
    val updateTime: Long
)
