/*
 * Maps books to their ids, keeping list order and duplicates.
 */
package app.framework.common.app.library

import app.model2.Book

object BookIdListMapper : (List<Book>) -> List<Int> {
    override fun invoke(books: List<Book>): List<Int> = books.map { it.id }
}
