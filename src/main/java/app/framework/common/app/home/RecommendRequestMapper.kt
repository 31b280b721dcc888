/*
 * An empty book list maps to ApiResult.end() and any non-empty list to a success result carrying
 * it.
 */
package app.framework.common.app.home

import result.ApiResult

/**
 * HomeViewModel 回调：将推荐图书列表映射为 ApiResult，空列表返回 empty。
 */
object RecommendRequestMapper : (List<app.model2.Book>) -> ApiResult<List<app.model2.Book>> {
    override fun invoke(it: List<app.model2.Book>): ApiResult<List<app.model2.Book>> {
        return if (it.isEmpty()) ApiResult.end() else ApiResult.success(it)
    }
}
