/*
 * Maps a loaded page to a success result. It first sets the unread count from the count entry
 * whose id matches the current type, or to 0 when no entry matches.
 */
package app.framework.common.app.message

import model.MessagePage

import result.ApiResult


internal class RequestMessageListMapper(private val viewModel: NotificationViewModel) : (MessagePage) -> ApiResult<MessagePage> {
    override fun invoke(page: MessagePage): ApiResult<MessagePage> {
        viewModel.setUnReadCount(page.counts.find { it.id == viewModel.getType() }?.unReadCount ?: 0)
        return ApiResult.success(page)
    }
}
