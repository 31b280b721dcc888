/*
 * A titled section of SearchBook entries, with its section id.
 */
package app.model2

data class SearchHotBook(
    val sectionId: Int,
    val title: String,
    val books: List<SearchBook>
)
