/*
 * Releases the payment bridge on every call, whatever the Boolean value, null included.
 */
package app.framework.common.app.payment

import app.payment.PaymentBridge

class RestoreBillsHandler (private val client: PaymentBridge): Function1<Boolean?, Unit> {
    override fun invoke(isOk: Boolean?) {
        client.release()
    }
}
