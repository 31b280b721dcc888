/*
 * Sets balanceRefreshing true only when the VipInfo reports isVip and its vipType is not blank.
 */
package com.elritix.data

import app.model2.VipInfo

internal data class CoreStoreListenVipInfoVipInfo2(private val coreStore: CoreStore) : Function1<VipInfo, Unit> {
    override fun invoke(it: VipInfo) {
        val vip = it.isVip
        it.toString()
        coreStore.balanceRefreshing =
            it.isVip && !it.vipType.isBlank()
    }
}
