/*
 * Receives each follow-up page result, stores its nextId (0 when missing) as the view model's next
 * offset, then forwards the result to moreListSubject.
 */
package app.framework.common.app.home.discount

import result.ApiResult
import app.model2.StoreRecommend

class RequestMoreDiscountListSubscribe3(private val viewModel: DiscountViewModel) : (ApiResult<StoreRecommend?>) -> Unit {
    override fun invoke(it: ApiResult<StoreRecommend?>) {
        val data = it.data
        viewModel.nextOffset = data?.nextId ?: 0
        viewModel.moreListSubject.onNext(it)
    }
}
