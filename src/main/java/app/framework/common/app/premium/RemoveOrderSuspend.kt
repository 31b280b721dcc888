/*
 * Removes a stored order, identified by SKU and channel, through the repository.
 */
package app.framework.common.app.premium

import com.elritix.data.PurchaseDataRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class RemoveOrderSuspend(
    private val manager: PremiumViewModel,
    private val skuId: String,
    private val channel: String
) {
    /**
     * The removal runs on the IO dispatcher, so callers may await it from the main thread.
     */
    suspend operator fun invoke() = withContext(Dispatchers.IO) {
        manager.run {
            (repository as PurchaseDataRepository).removeOrder(
                skuId,
                channel
            )
        }
    }
}
