/*
 * Forwards each ApiResult from postFeed to the view model's subject; it is passed to subscribe as
 * a function object.
 */
package app.framework.common.app.feedback.submit

import app.model2.ApiResult

internal class SubmitFeedBackViewModelPostFeedSubscribe2(private val viewModel: SubmitFeedBackViewModel) :
    Function1<ApiResult, Unit> {
    override operator fun invoke(it: ApiResult) {
        viewModel.subject.onNext(it)
    }
}
