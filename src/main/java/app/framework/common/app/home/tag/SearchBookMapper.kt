package app.framework.common.app.home.tag

import app.model2.SearchResult
import result.ApiResult

import okhttp3.m_2

object SearchBookMapper : (SearchResult) -> ApiResult {
    override fun invoke(searchResult: SearchResult): ApiResult {
        // The book count is checked first, so a count of 0 wins even when nextPage is negative.
        return if (searchResult.bookCount == 0) {
            m_2.m()
        } else {
            val total = searchResult.nextPage
            if (total != null && total < 0) {
                m_2.j()
            } else {
                m_2.D(searchResult)
            }
        }
    }
}
