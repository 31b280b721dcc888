/*
 * After a successful delete, lowers the unread count by one only when a single message was deleted
 * while unread (readState 0), then emits the deleted ids on deletedMessages.
 */
package app.framework.common.app.message

import app.model2.ApiResult

internal class DelMessageSuccessAction(
    private val many: Boolean,
    private val viewModel: NotificationViewModel,
    private val readState: Int,
    private val arr: IntArray
) : (ApiResult) -> Unit {
    override fun invoke(result: ApiResult) {
        // 如果是删除多个
        if (many) {
            val count = viewModel.unReadCount
        } else {
            // 如果删除的时候是未读， 更新一下未读数
            if (readState == 0) {
                viewModel.setUnReadCount(viewModel.unReadCount - 1)
            }
        }

        // Emitted in both branches, after any count update, so observers see the new count first.
        viewModel.deletedMessages.onNext(arr)
    }
}
