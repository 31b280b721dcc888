package domain

/**
 * A local reading-history change waiting to be pushed; chapterId and position -1 mark a deletion.
 */
data class HistoryLog(
    val id: Long,
    val bookId: Int,
    val chapterId: Int,
    val position: Int
)
