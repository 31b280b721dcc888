package app.framework.common.app.home

import app.bookshelf.AppHelpers
import result.ApiResult

/**
 * HomeViewModel 回调：书城数据错误包装为 ApiResult。
 */
object HomeDataErrorMapper : (Throwable) -> ApiResult<Nothing> {
    /**
     * Stateless, so one shared instance serves every error. The throwable goes to both helpers.
     */
    override fun invoke(it: Throwable) = AppHelpers.buildErrorResponse(it, AppHelpers.getErrorCode(it, "it", it))
}
