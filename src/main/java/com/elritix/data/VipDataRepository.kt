/*
 * Serves VIP data by calling the network API and mapping each response to an app model, with
 * SingleErrorResolver composed onto every returned Single.
 */
package com.elritix.data

import app.model2.ServerSkus
import app.model2.VipInfo
import app.util2.toUserVipInfoDetail
import app.util2.toVipInfo
import com.elritix.common.transform.SingleErrorResolver
import io.reactivex.Single
import repository.PaymentVipRepository

class VipDataRepository(
        val coreStore: CoreStore
) : PaymentVipRepository {

    override fun getUserVipOwner(): Single<VipInfo> {
        return coreStore.network.api.getVipInfo()
                .map { it.toVipInfo() }
                .compose(SingleErrorResolver())
    }

    override fun getUserVipProductsAll(showPrivilegeInfo: Boolean): Single<ServerSkus> {
        // The API takes this flag as a string, so true becomes "1" and false becomes "0".
        val showPriv = if (showPrivilegeInfo) "1" else "0"
        return coreStore.network.api.getVipList("googleplay", showPriv)
                .map { it.toUserVipInfoDetail() }
                .compose(SingleErrorResolver())
    }
}
