/*
 * A titled page of RecommendBook entries with count, time and page.
 */
package app.model2

data class Recommend2Result(
    val title: String,
    val books: List<RecommendBook>,
    val count: Int,
    val time: Long,
    val page: Int
)
