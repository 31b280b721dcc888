/*
 * Converts a list of network SearchBookModel entries into SearchBook domain objects through
 * toSearchBook, one for one and in the same order.
 */
package com.elritix.data

import app.model2.SearchBook
import com.elritix.data.network.model.SearchBookModel
import app.util2.toSearchBook

internal object AuthorOtherBooksTransform : (List<SearchBookModel>) -> List<SearchBook> {
    override fun invoke(it: List<SearchBookModel>): List<SearchBook> {
        return it.map { book -> book.toSearchBook() }
    }
}
