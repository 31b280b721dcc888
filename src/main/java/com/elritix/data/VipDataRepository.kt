package com.elritix.data

import com.elritix.common.transform.SingleErrorResolver
import io.reactivex.Single
import repository.PaymentVipRepository

class VipDataRepository(
        val coreStore: CoreStore
) : PaymentVipRepository {

    fun getUserVipOwner(): Single<*> {
        return coreStore.network.userVipOnwer()
                .map { it.data }
                .compose(SingleErrorResolver())
    }

    fun getUserVipProductsAll(showPrivilegeInfo: Boolean): Single<*> {
        val showPriv = if (showPrivilegeInfo) "1" else "0"
        // The platform value is fixed; the privilege flag is sent as the string "1" or "0".
        return coreStore.network.getUserVipProductsAll("googleplay", showPriv)
                .map { it.data }
                .compose(SingleErrorResolver())
    }
}
