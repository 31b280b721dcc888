/*
 * Plain value holder for one book's cover, id, name, subclass and score.
 */
package app.model2

data class DedicatedBook(
    val bookCover: String,
    val bookId: Int,
    val bookName: String,
    val subclassName: String,
    val bookScore: Float
)
