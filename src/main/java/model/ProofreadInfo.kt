package model

/**
 * A user's correction of a chapter passage. createdAt is in seconds.
 */
data class ProofreadInfo(
    val id: Int,
    val bookId: Int,
    val chapterId: Int,
    val content: String,
    val correction: String,
    val status: Int,
    val createdAt: Long,
    val userName: String,
    val avatar: String
)
