package com.elritix.data

import app.model2.ApiResult
import app.util2.toApiResult
import com.elritix.common.network.model.MessageModel

internal object FreeLimitExchangeMapper : (MessageModel) -> ApiResult {

    /**
     * This uses the same delegation to toApiResult as DedicatedCouponPrizeMapper, and nothing is added
     * here.
     */
    override fun invoke(it: MessageModel): ApiResult {
        return it.toApiResult()
    }
}
