/*
 * An author's books, with a total count and a hasMore flag.
 */
package app.model2

data class SameAuthorBooks(
    val author: Author,
    val books: List<Book>,
    val total: Int,
    val hasMore: Boolean
)
