package app.framework.common.app.message

import model.ApiResult

internal class AllReadMessageAction(private val viewModel: NotificationViewModel) :
    (ApiResult) -> Unit {
    override fun invoke(result: ApiResult) {
        viewModel.itemsSubject.onNext(0)
        viewModel.setUnReadCount(0)
    }
}
