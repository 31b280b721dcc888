/*
 * Classifies a search response as empty, end or success.
 */
package app.framework.common.app.home.tag

import app.model2.SearchResult
import result.ApiResult


object SearchBookMapper : (SearchResult) -> ApiResult<SearchResult> {
    override fun invoke(searchResult: SearchResult): ApiResult<SearchResult> {
        // The zero-book check runs first, so bookCount 0 with nextPage -1 gives empty rather than
        // end, while bookCount 5 with nextPage -1 gives end.
        return if (searchResult.bookCount == 0) {
            ApiResult.empty()
        } else {
            val total = searchResult.nextPage
            if (total != null && total < 0) {
                ApiResult.end()
            } else {
                ApiResult.success(searchResult)
            }
        }
    }
}
