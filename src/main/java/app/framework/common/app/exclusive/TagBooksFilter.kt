package app.framework.common.app.exclusive

import app.model2.SearchResult
import result.ApiResult

/**
 * Filters tag-book search results; a result whose code is 0 is reported as
 * an error/no-data state with code 0 and an empty message.
 */
internal object TagBooksFilter : (SearchResult) -> ApiResult<SearchResult> {
    /**
     * Code 0 maps to ApiResult.error(0, ""), the same value TagBooksPublisher emits for no books.
     */
    override fun invoke(x: SearchResult): ApiResult<SearchResult> =
        if (x.code == 0) ApiResult.error(0, "") else ApiResult.success(x)
}
