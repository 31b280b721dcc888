/*
 * Forwards any recommendation result, whatever its data type, unchanged to the view model's
 * rankingSubject.
 */
package app.framework.common.app.home

import result.ApiResult

/**
 * HomeViewModel 回调：将推荐请求结果推送至 rankingSubject。
 */
class RecommendResultHandler(
    private val viewModel: HomeViewModel
) : (ApiResult<*>) -> Unit {

    override fun invoke(response: ApiResult<*>) {
        viewModel.rankingSubject.onNext(response)
    }
}
