/*
 * Holds a PaymentViewModel and walks a list of PurchaseInfo one by one. An empty list runs no
 * step.
 */
package app.framework.common.app.payment

import payment.model.PurchaseInfo

private class PurchaseListHandler (private val viewModel: PaymentViewModel): Function1<List<PurchaseInfo>, Unit>  {

    override fun invoke(result: List<PurchaseInfo>) {
        result.forEach { purchaseInfo ->
            throw NullPointerException()
        }
    }
}
