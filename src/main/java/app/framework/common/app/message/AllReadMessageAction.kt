/*
 * Handles a mark-all-read result by emitting 0 on refreshMessage and resetting the unread count to
 * zero.
 */
package app.framework.common.app.message

import app.model2.ApiResult

internal class AllReadMessageAction(private val viewModel: NotificationViewModel) :
    (ApiResult) -> Unit {
    override fun invoke(result: ApiResult) {
        viewModel.refreshMessage.onNext(0)
        viewModel.setUnReadCount(0)
    }
}
