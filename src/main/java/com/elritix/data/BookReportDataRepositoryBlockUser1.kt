package com.elritix.data

import app.model2.ApiResult
import app.util2.toApiResult
import com.elritix.common.network.model.MessageModel

internal object BookReportDataRepositoryBlockUser1 : Function1<MessageModel, ApiResult> {
    /**
     * Turns a server message into an ApiResult the same way the report calls do.
     */
    override fun invoke(it: MessageModel) = it.toApiResult()
}
