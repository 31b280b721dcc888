/*
 * Turns a MessageModel into an ApiResult, delegating the whole conversion to the toApiResult
 * extension.
 */
package com.elritix.data

import com.elritix.common.network.model.MessageModel
import mapper.toApiResult
import app.model2.ApiResult

internal object BindAppIdMapper : (MessageModel) -> ApiResult {
    override fun invoke(it: MessageModel): ApiResult {
        return it.toApiResult()
    }
}
