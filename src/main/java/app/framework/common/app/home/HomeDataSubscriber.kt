/*
 * Forwards each recommendation result unchanged to the view model's bannerSubject, where observers
 * of the banner stream receive it.
 */
package app.framework.common.app.home

import result.ApiResult

/**
 * HomeViewModel 回调：将书城推荐数据推送至 bannerSubject。
 */
class HomeDataSubscriber(
    private val viewModel: HomeViewModel
) : (ApiResult<List<app.model2.StoreRecommend>>) -> Unit {

    override fun invoke(response: ApiResult<List<app.model2.StoreRecommend>>) {
        viewModel.bannerSubject.onNext(response)
    }
}
