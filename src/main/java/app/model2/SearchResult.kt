package app.model2

import app.comment.Comment

/**
 * One page of a paged list: search books, free books or comments, depending on the request.
 * nextOffset is the next page to ask for; a negative value means there is none.
 */
data class SearchResult(
    val data: List<Any> = emptyList(),
    val total: Int = 0,
    val nextOffset: Int? = null,
    val nextToken: String = "",
    val allTotal: Int = 0
) {
    @Suppress("UNCHECKED_CAST")
    val books: List<SearchBook> get() = data as List<SearchBook>

    @Suppress("UNCHECKED_CAST")
    val comments: List<Comment> get() = data as List<Comment>

    // The screens read the counts and the next page under several names.
    val count: Int get() = total
    val bookCount: Int get() = total
    val code: Int get() = total
    val nextPage: Int? get() = nextOffset
    val totalPages: Int? get() = nextOffset
}
