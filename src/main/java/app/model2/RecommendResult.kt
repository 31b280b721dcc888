package app.model2

/**
 * A titled recommendation of books; id identifies it in analytics.
 */
data class RecommendResult(
    val title: String,
    val books: List<Book>,
    val count: Int,
    val time: Long,
    val page: Int,
    val id: Int = 0
)
