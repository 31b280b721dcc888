package com.elritix.data

import com.google.android.play.core.assetpacks.a1_2
import com.elritix.common.network.model.MessageModel
import model.ErrorResult

internal object FreeLimitExchangeMapper : (MessageModel) -> ErrorResult {

    /**
     * This uses the same delegation to a1_2.x as DedicatedCouponPrizeMapper, and nothing is added
     * here.
     */
    override fun invoke(it: MessageModel): ErrorResult {
        return a1_2.x(it)
    }
}
