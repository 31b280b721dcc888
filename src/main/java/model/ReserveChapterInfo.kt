package model

/**
 * A chapter the user reserved before it is published. time is in seconds.
 */
data class ReserveChapterInfo(
    val id: Int,
    val bookId: Int,
    val chapterId: Int,
    val title: String,
    val price: Int,
    val status: Int,
    val time: Long,
    val reserveCount: Int
)
