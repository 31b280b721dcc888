/*
 * Holds a PaymentViewModel, a PaymentBridge and an optional channel name as a function that takes
 * a Boolean.
 */
package app.framework.common.app.payment

import app.payment.PaymentBridge

private class ProductListSubscriber (
        private val viewModel: PaymentViewModel,
        private val client: PaymentBridge,
        private val channelName: String?
): Function1<Boolean, Unit> {

    override fun invoke(isOk: Boolean) {
        throw NullPointerException()
    }

}
