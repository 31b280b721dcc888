package group.deny.platform_api.payment

import payment.model.ConsumeResult
import payment.model.PurchaseInfo
import payment.model.PurchaseResult

/** What a store client (group.deny.platform_google.payment) reports to the screen that started it. */
interface PaymentListener {
    fun onPurchaseResult(purchaseResult: PurchaseResult)

    /** Outcome of consuming or acknowledging a purchase the client was asked to track. */
    fun onConsumeResult(consumeResult: ConsumeResult)

    /** Bought, not yet acknowledged in-app purchases found by a restore. */
    fun onRestoreSkus(restoreSkus: List<PurchaseInfo>)

    /** Bought, not yet acknowledged subscriptions found by a restore. */
    fun onRestoreSubs(restoreSubsSkus: List<PurchaseInfo>)

    fun onAcknowledgeResult(acknowledgeResult: ConsumeResult)

    /** A purchase update that holds nothing to complete. */
    fun onNoPendingPurchase()
}
