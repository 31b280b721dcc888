/*
 * Handles a batch-read result by emitting the first element of arr on refreshMessage and lowering
 * the unread count by one.
 */
package app.framework.common.app.message

import app.model2.ApiResult

internal class BatchReadMessageAction(private val viewModel: NotificationViewModel, private val arr: IntArray) :
    (ApiResult) -> Unit {
    override fun invoke(result: ApiResult) {
        // Throws ArrayIndexOutOfBoundsException when arr is empty.
        viewModel.refreshMessage.onNext(arr[0])
        viewModel.setUnReadCount(viewModel.unReadCount - 1)
    }
}
