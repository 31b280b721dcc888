package app.framework.common.app.main

import app.model2.PaymentResponse
import app.payment.PaymentBridge

/**
 * Passes the completed purchase to the payment client registered for it
 */
internal class PurchaseAcknowledger(private val viewModel: RestoreBillViewModel) : (PaymentResponse) -> Unit {
  override fun invoke(response: PaymentResponse) {
    @Suppress("UNCHECKED_CAST")
    val client = (viewModel.paymentClients[response.paymentFactory] as PaymentBridge?)
    client?.consumePurchase(response.purchaseToken, response.sku)
  }
}
