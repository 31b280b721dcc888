/*
 * Maps a SearchHotBookModel to SearchHotBook, copying sectionId and title and converting each book
 * with toSearchBook in its original order.
 */
package com.elritix.data

import app.model2.SearchHotBook
import com.elritix.data.network.model.SearchHotBookModel
import app.util2.toSearchBook

internal object SearchHotBookMapper : (SearchHotBookModel) -> SearchHotBook {
    override fun invoke(it: SearchHotBookModel): SearchHotBook {
        return SearchHotBook(it.sectionId, it.title, it.books.map { i -> i.toSearchBook() })
    }
}
