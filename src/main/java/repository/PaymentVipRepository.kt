package repository

import app.model2.ServerSkus
import app.model2.VipInfo
import io.reactivex.Single

/** The user's VIP state and the VIP products (com.elritix.data.VipDataRepository). */
interface PaymentVipRepository {
    fun getUserVipOwner(): Single<VipInfo>
    fun getUserVipProductsAll(showPrivilegeInfo: Boolean): Single<ServerSkus>
}
