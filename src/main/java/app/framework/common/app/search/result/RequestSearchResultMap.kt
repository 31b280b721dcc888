package app.framework.common.app.search.result

import app.model2.SearchResult
import result.ApiResult

object RequestSearchResultMap : Function1<SearchResult, ApiResult<SearchResult>> {
    fun map(result: SearchResult): ApiResult<SearchResult> {
        // A count of 0 is checked first, so an empty result is empty even when nextPage
        // is negative.
        return if (result.count == 0) {
            ApiResult.empty()
        } else {
            if (result.nextPage != null && result.nextPage!! < 0) {
                ApiResult.end()
            } else {
                ApiResult.success(result)
            }
        }
    }

    override fun invoke(p0: SearchResult): ApiResult<SearchResult> {
        return map(p0)
    }

}
