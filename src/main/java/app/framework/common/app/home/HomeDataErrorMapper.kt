package app.framework.common.app.home

import com.elritix.common.transform.ExceptionTransform
import result.ApiResult

/**
 * HomeViewModel 回调：书城数据错误包装为 ApiResult。
 */
object HomeDataErrorMapper : (Throwable) -> ApiResult<Nothing> {
    /**
     * Stateless, so one shared instance serves every error. The throwable's resolved code and
     * description make the error result.
     */
    override fun invoke(it: Throwable): ApiResult<Nothing> =
        ExceptionTransform.toResolvedError(it).let { e -> ApiResult.error(e.code, e.desc) }
}
