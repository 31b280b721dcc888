package com.elritix.data

import app.framework.common.app.payment.log.concatStringInt
import mapper.EntityMapper
import app.model2.VipInfo

/**
 * Gives null when nothing is stored under the per-user key built from userId.
 */
internal data class CoreStoreListenVipInfoVipInfo1(private val coreStore: CoreStore) : Function0<VipInfo?> {
    override fun invoke() =
        coreStore.preferences.getUserVipOwner(
            "vip_detail_info:user:".concatStringInt(
                coreStore.userId
            )
        )?.let(EntityMapper::toVipInfo)
}
