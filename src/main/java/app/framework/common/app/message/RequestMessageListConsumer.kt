/*
 * Forwards each ApiResult<MessagePage> unchanged onto the viewModel's messageList stream.
 */
package app.framework.common.app.message

import model.MessagePage
import result.ApiResult

internal class RequestMessageListConsumer(private val viewModel: NotificationViewModel) : (ApiResult<MessagePage>) -> Unit {
    override fun invoke(resource: ApiResult<MessagePage>) {
        viewModel.messageList.onNext(resource)
    }
}
