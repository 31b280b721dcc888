package app.framework.common.app.genre

import result.ApiResult

class GenreListSubscriber(private val viewModel: GenreViewModel) : (ApiResult) -> Unit {
    override fun invoke(result: ApiResult) {
        // Every result, success or error, goes through the same subject.
        viewModel.subject.onNext(result)
    }
}
