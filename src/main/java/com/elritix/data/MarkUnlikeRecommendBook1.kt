/*
 * Converts a network MessageModel into an ApiResult through toApiResult, with no other step.
 */
package com.elritix.data

import app.model2.ApiResult
import com.elritix.common.network.model.MessageModel
import app.util2.toApiResult

internal object MarkUnlikeRecommendBook1 : Function1<MessageModel, ApiResult> {
    override fun invoke(it: MessageModel): ApiResult {
        return it.toApiResult()
    }
}
