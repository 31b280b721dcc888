/*
 * Consumes each given purchase through the repository by SKU, purchase token and order id, one
 * call per purchase in list order; an empty list does nothing.
 */
package app.framework.common.app.premium

import com.elritix.data.PurchaseDataRepository
import payment.model.PurchaseInfo

class PurchaseActionNext(
    private val manager: PremiumViewModel
) : (List<PurchaseInfo>) -> Unit {
    override fun invoke(p0: List<PurchaseInfo>) {
        manager.run {
            p0.forEach {
                (repository as PurchaseDataRepository).consumeOrder(
                    it.skuId,
                    it.purchaseToken,
                    it.orderId
                )
            }
        }
    }
}
