package model

/**
 * A reading position kept on the server. readTime is in seconds.
 */
data class CloudReadLog(
    val bookId: Int,
    val chapterId: Int,
    val chapterPosition: Int,
    val chapterTitle: String,
    val readTime: Long
)
