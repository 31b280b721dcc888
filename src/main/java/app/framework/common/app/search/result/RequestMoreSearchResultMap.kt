package app.framework.common.app.search.result

import app.model2.SearchResult
import result.ApiResult

object RequestMoreSearchResultMap : Function1<SearchResult, ApiResult<SearchResult>> {
    fun map(result: SearchResult): ApiResult<SearchResult> {
        // A negative nextPage ends the paging, and a null or non-negative one wraps the result.
        return if (result.nextPage != null && result.nextPage!! < 0) {
            ApiResult.end()
        } else {
            ApiResult.success(result)
        }
    }

    override fun invoke(p0: SearchResult): ApiResult<SearchResult> {
        return map(p0)
    }

}
