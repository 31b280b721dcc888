/*
 * Predicate that is true when the book list has at least one entry.
 */
package app.framework.common.app.library

import app.model2.Book

object BooksNotEmptyCheck : (List<Book>) -> Boolean {
    override fun invoke(books: List<Book>): Boolean = books.isNotEmpty()
}
