package app.framework.common.app.exclusive

import result.ApiResult

/**
 * Emits the mapped home-data result into the home-data subject.
 */
internal class HomeDataPublisher(private val viewModel: ExclusiveViewModel) :
    (ApiResult<List<app.model2.StoreRecommend>>) -> Unit {
    override fun invoke(x: ApiResult<List<app.model2.StoreRecommend>>) {
        // Every mapped result, success or error, goes to homeDataSubject unchanged.
        viewModel.homeDataSubject.onNext(x)
    }
}
