package app.model2

/**
 * A book topic (a themed list); bookIds holds the books it groups.
 */
data class BookTopic(
    val id: Int,
    val title: String,
    val desc: String,
    val cover: String,
    val type: Int,
    val link: String,
    val bookIds: List<Int>,
    val count: Int,
    val sort: Int,
    val extra: String
)
