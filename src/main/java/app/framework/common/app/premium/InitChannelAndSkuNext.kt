/*
 * Routes the loaded server SKUs: an empty item list becomes an empty result on skuSubject,
 * otherwise the SKUs go on to userInfoSubject.
 */
package app.framework.common.app.premium

import app.model2.ServerSkus
import result.ApiResult

class InitChannelAndSkuNext(
    private val manager: PremiumViewModel
) : (ServerSkus) -> Unit {
    override fun invoke(p0: ServerSkus) {
        if (p0.items.isEmpty()) {
            manager.skuSubject.onNext(ApiResult.empty())
        } else {
            manager.userInfoSubject.onNext(p0)
        }
    }

}
