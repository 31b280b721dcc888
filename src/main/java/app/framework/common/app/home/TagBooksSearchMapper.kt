/*
 * A search result whose code is 0 becomes an error result with code 0; any other code passes
 * through as success.
 */
package app.framework.common.app.home

import result.ApiResult

/**
 * HomeViewModel 回调：将搜索结果映射为 ApiResult。
 */
object TagBooksSearchMapper : (app.model2.SearchResult) -> ApiResult<app.model2.SearchResult> {
    override fun invoke(it: app.model2.SearchResult): ApiResult<app.model2.SearchResult> {
        return if (it.code == 0) ApiResult.error(0, "") else ApiResult.success(it)
    }
}
