package app.framework.common.app.search.result

import app.model2.SearchResult
import okhttp3.m_2
import response.ApiResult

object RequestSearchResultMap : Function1<SearchResult, ApiResult<SearchResult>> {
    fun map(result: SearchResult): ApiResult<SearchResult> {
        // A count of 0 is checked first, so an empty result takes the m branch even when nextPage
        // is negative.
        return if (result.count == 0) {
            m_2.m()
        } else {
            if (result.nextPage != null && result.nextPage!! < 0) {
                m_2.j()
            } else {
                m_2.D(result)
            }
        }
    }

    override fun invoke(p0: SearchResult): ApiResult<SearchResult> {
        return map(p0)
    }

}
