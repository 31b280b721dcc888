package app.framework.common.app.exclusive

import app.model2.SearchResult
import okhttp3.m_2
import result.ApiResult

/**
 * Filters tag-book search results; a result whose code is 0 is reported as
 * an error/no-data state with code 0 and an empty message.
 */
internal object TagBooksFilter : (SearchResult) -> ApiResult {
    /**
     * Code 0 maps to m_2.o(0, ""), the same value TagBooksPublisher emits for no books.
     */
    override fun invoke(x: SearchResult): ApiResult =
        if (x.code == 0) m_2.o(0, "") else m_2.D(x)
}
