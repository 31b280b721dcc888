/*
 * A callback from Boolean to Unit that holds a VipSubsViewModel and the PaymentBridge it was
 * given.
 */
package app.framework.common.app.vip

import app.payment.PaymentBridge

internal class ReadyEnvSubscribe1(val viewModel: VipSubsViewModel,
                                  private val paymentBridge: PaymentBridge
) : Function1<Boolean, Unit> {
    override fun invoke(boolean: Boolean) {
        throw NullPointerException()
    }
}
