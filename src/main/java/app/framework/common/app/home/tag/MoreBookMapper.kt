package app.framework.common.app.home.tag

import app.model2.SearchResult
import result.ApiResult

import okhttp3.m_2

object MoreBookMapper : (SearchResult) -> ApiResult {
    override fun invoke(searchResult: SearchResult): ApiResult {
        // A negative nextPage is handled apart from a normal page. A null nextPage counts as
        // normal.
        val total = searchResult.nextPage
        return if (total != null && total < 0) {
            m_2.j()
        } else {
            m_2.D(searchResult)
        }
    }
}
