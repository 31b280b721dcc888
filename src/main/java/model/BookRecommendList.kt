/*
 * A titled list of BookRecommendItem entries with subtitle, link and type.
 */
package model

data class BookRecommendList(
    val items: List<BookRecommendItem>,
    val title: String,
    val subtitle: String,
    val moreLink: String,
    val type: Int
)
