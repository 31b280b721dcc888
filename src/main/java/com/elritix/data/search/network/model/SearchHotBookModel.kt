/*
 * A titled section of books with its id; absent keys give 0, empty text and no books.
 */
package com.elritix.data.search.network.model

import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class SearchHotBookModel(
    val sectionId: Int = 0,
    val title: String = "",
    val books: List<SearchBookModel> = emptyList(),
)
