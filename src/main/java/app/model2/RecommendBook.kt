package app.model2

/**
 * A book recommended at a chapter end or on leaving the reader.
 */
data class RecommendBook(
    val id: Int,
    val sectionId: Int,
    val name: String,
    val desc: String,
    val cover: BookCover?,
    val extra: String,
    val totalPv: String = "",
    val subClassName: String = "",
    val tags: String = ""
)
