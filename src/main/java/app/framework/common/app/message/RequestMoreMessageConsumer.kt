/*
 * Handles a load-more page. A null or empty messages list emits an end result on moreMessageList;
 * otherwise the unread count is updated from the count entry matching the current type (0 if none)
 * and the page is emitted as success.
 */
package app.framework.common.app.message

import model.MessagePage

import result.ApiResult

internal class RequestMoreMessageConsumer(private val viewModel: NotificationViewModel) : (MessagePage) -> Unit {
    override fun invoke(page: MessagePage) {
        if (page.messages.isNullOrEmpty()) {
            viewModel.moreMessageList.onNext(ApiResult.end())
        } else {
            viewModel.setUnReadCount(page.counts.find { it.id == viewModel.getType() }?.unReadCount ?: 0)
            viewModel.moreMessageList.onNext(ApiResult.success(page))
        }
    }
}
