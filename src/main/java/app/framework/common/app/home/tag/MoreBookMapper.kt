/*
 * Turns a fetched page into a result: a negative nextPage such as -1 becomes end, and anything
 * else, a null nextPage included, is wrapped as success.
 */
package app.framework.common.app.home.tag

import app.model2.SearchResult
import result.ApiResult


object MoreBookMapper : (SearchResult) -> ApiResult<SearchResult> {
    override fun invoke(searchResult: SearchResult): ApiResult<SearchResult> {
        val total = searchResult.nextPage
        return if (total != null && total < 0) {
            ApiResult.end()
        } else {
            ApiResult.success(searchResult)
        }
    }
}
