/*
 * Turns a SameAuthorBooksModel into SameAuthorBooks: the author goes through toAuthor, each book
 * through toBook in order, and total and hasMore pass through unchanged.
 */
package com.elritix.data

import app.model2.SameAuthorBooks
import com.elritix.data.network.model.SameAuthorBooksModel
import app.util2.toAuthor
import app.util2.toBook

internal object SameAuthorBooksTransform : (SameAuthorBooksModel) -> SameAuthorBooks {
    override fun invoke(it: SameAuthorBooksModel): SameAuthorBooks {
        return SameAuthorBooks(it.author.toAuthor(), it.books.map { book -> book.toBook() }, it.total, it.hasMore)
    }
}
