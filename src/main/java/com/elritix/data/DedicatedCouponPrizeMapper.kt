package com.elritix.data

import com.google.android.play.core.assetpacks.a1_2
import com.elritix.common.network.model.MessageModel
import model.ErrorResult

internal object DedicatedCouponPrizeMapper : (MessageModel) -> ErrorResult {

    /**
     * All conversion is delegated to a1_2.x, and this object adds no logic of its own.
     */
    override fun invoke(it: MessageModel): ErrorResult {
        return a1_2.x(it)
    }
}
