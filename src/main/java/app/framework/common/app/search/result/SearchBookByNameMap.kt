/*
 * Reduces a name search result to its book list, and returns an empty list when the count is 0 or
 * nextPage is negative.
 */
package app.framework.common.app.search.result

import app.model2.SearchBook
import app.model2.SearchResult

object SearchBookByNameMap : kotlin.jvm.functions.Function1<SearchResult, List<SearchBook>> {
    fun map(result: SearchResult): List<SearchBook> {
        return when {
            result.count == 0 -> emptyList()
            // For example, a count of 3 with nextPage -1 still yields an empty list.
            result.nextPage != null && result.nextPage!! < 0 -> emptyList()
            else -> result.books
        }
    }

    override fun invoke(p0: SearchResult): List<SearchBook> {
        return map(p0)
    }

}
