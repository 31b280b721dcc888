package app.framework.common.app.search.result

import app.model2.SearchResult
import okhttp3.m_2
import response.ApiResult

object RequestMoreSearchResultMap : Function1<SearchResult, ApiResult<SearchResult>> {
    fun map(result: SearchResult): ApiResult<SearchResult> {
        // A negative nextPage takes the j branch, and a null or non-negative one wraps the result.
        return if (result.nextPage != null && result.nextPage!! < 0) {
            m_2.j()
        } else {
            m_2.D(result)
        }
    }

    override fun invoke(p0: SearchResult): ApiResult<SearchResult> {
        return map(p0)
    }

}
