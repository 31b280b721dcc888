/*
 * An author with a page of books, a total and a has-more flag; any key the JSON lacks takes the
 * default shown.
 */
package com.elritix.data.search.network.model

import com.elritix.data.network.model.BookModel
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SameAuthorBooksModel(
    val author: AuthorModel = AuthorModel(),
    val books: List<BookModel> = emptyList(),
    val total: Int = 0,
    val hasMore: Boolean = false,
)
