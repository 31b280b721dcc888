package com.elritix.data

import app.model2.ApiResult
import app.util2.toApiResult
import com.elritix.common.network.model.MessageModel

internal object DedicatedCouponPrizeMapper : (MessageModel) -> ApiResult {

    /**
     * All conversion is delegated to toApiResult, and this object adds no logic of its own.
     */
    override fun invoke(it: MessageModel): ApiResult {
        return it.toApiResult()
    }
}
