package app.framework.common.app.premium

class CreateOrderSyncSuspend(
    private val manager: PremiumViewModel,
    private val productId: String,
    private val channel: String,
    private val orderType: Int,
    private val bookId: String
) {
    /**
     * The book id goes as the order's extra; no payment type, country or options.
     */
    suspend operator fun invoke() = manager.repository
        .createOrderSync(productId, channel, orderType, bookId, "", "", null, null)
}
