/*
 * Rebuilds the view model's lastData from the incoming recommendations and returns it as a success
 * result, caching each item's first rank books under that rank's id.
 */
package app.framework.common.app.home

import result.ApiResult

/**
 * HomeViewModel 回调：将书城推荐数据映射为 ApiResult 并缓存。
 */
class HomeDataMapper(
    private val viewModel: HomeViewModel
) : (List<app.model2.StoreRecommend>) -> ApiResult<List<app.model2.StoreRecommend>> {

    override fun invoke(it: List<app.model2.StoreRecommend>): ApiResult<List<app.model2.StoreRecommend>> {
        // Clearing first makes each load replace the list, not append to it.
        viewModel.lastData.clear()
        viewModel.lastData.addAll(it.map { item ->
            if (item.rankTitleList.isNotEmpty()) {
                viewModel.cacheMap[item.rankTitleList[0].id] = item.books
                // Only the first title is marked selected here; an item with no rank titles is
                // kept but neither cached nor marked.
                item.rankTitleList[0].selected = true
            }
            item
        })
        return ApiResult.success(viewModel.lastData)
    }
}
