package domain

/**
 * A book that is free for a limited time; endTime is in seconds.
 */
data class LimitedFreeBook(
    val id: Int,
    val bookId: Int,
    val name: String,
    val cover: String,
    val authorName: String,
    val intro: String,
    val className: String,
    val subclassName: String,
    val startTime: Long,
    val endTime: Long,
    val totalPv: String
)
