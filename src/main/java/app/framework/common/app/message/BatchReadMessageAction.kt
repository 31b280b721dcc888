package app.framework.common.app.message

import model.ApiResult

internal class BatchReadMessageAction(private val viewModel: NotificationViewModel, private val arr: IntArray) :
    (ApiResult) -> Unit {
    override fun invoke(result: ApiResult) {
        viewModel.itemsSubject.onNext(arr[0])
        viewModel.setUnReadCount(viewModel.unReadCount - 1)
    }
}
