package domain

/**
 * Whether a book is free for a limited time, and until when (seconds).
 */
data class BookFreeInfo(
    val bookId: Int,
    val isFree: Boolean,
    val endTime: Long
)
