package app.model2

/**
 * Only cover may be null; totalPv stays text while wordCount is numeric.
 */
data class SearchBook(
    val id: Int,
    val sectionId: Int,
    val name: String,
    val authorName: String,
    val label: String,
    val tags: String,
    val intro: String,
    val bookTag: String,
    val wordCount: Int,
    val status: Int,
    val className: String,
    val subclassName: String,
    val cover: BookCover?,
    val bookScore: Float,
    val totalPv: String
)
