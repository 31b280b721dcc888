/*
 * Converts a MessageModel into an ApiResult with the shared toApiResult extension.
 */
package com.elritix.data.comment

import app.model2.ApiResult
import com.elritix.common.network.model.MessageModel
import mapper.toApiResult

object DeleteCommentMapper : Function1<MessageModel, ApiResult> {
    override fun invoke(it: MessageModel) = with(it) { toApiResult() }
}
