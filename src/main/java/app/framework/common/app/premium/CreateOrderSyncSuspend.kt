package app.framework.common.app.premium

class CreateOrderSyncSuspend(
    private val manager: PremiumViewModel,
    private val productId: String,
    private val channel: String,
    private val orderType: Int,
    private val bookId: String
) {
    /**
     * Only bookId is named; the other arguments rely on position.
     */
    suspend operator fun invoke() = manager.repository
        .createOrderSync(productId, channel, orderType, bookId = bookId)
}
