/*
 * Holds one reading-log record: book, chapter and position reached, read time and an optional
 * cover.
 */
package app.model

data class ReadLogItemEntity(
    val bookId: Int,
    val bookName: String,
    val chapterId: Int,
    val chapterTitle: String,
    val chapterCode: Int,
    val position: Int,
    val readTime: Long,
    val bookCover: BookCover?,
    val bookUpdate: Long
)
