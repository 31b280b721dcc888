/*
 * On each call, whatever purchases arrive, publishes the repository's current pending orders on
 * orderSubject.
 */
package app.framework.common.app.premium

import com.elritix.data.PurchaseDataRepository
import payment.model.PurchaseInfo

class PurchaseActionRefresh(
    private val manager: PremiumViewModel
) : (List<PurchaseInfo>) -> Unit {
    override fun invoke(p0: List<PurchaseInfo>) {
        manager.run {
            orderSubject.onNext(
                (repository as PurchaseDataRepository).getPendingOrders()
            )
        }
    }
}
