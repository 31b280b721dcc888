/*
 * After a bill restore, releases the payment client and, when the store count is above zero,
 * fetches the user's VIP owner info for VipInfoSink to publish on successSubject.
 */
package app.framework.common.app.main

import group.deny.english.injection.RepositoryProvider
import app.payment.PaymentBridge

internal class RestoreBillsSubscriber(
  private val client: PaymentBridge,
  private val viewModel: RestoreBillViewModel
) : (Boolean?) -> Unit {
  override fun invoke(restored: Boolean?) {
    // The client is released for any result, including null.
    client.release()
    when {
      RepositoryProvider.getStoreCount() > 0 -> {
        val vipOwner = viewModel.vipRepository.getUserVipOwner()
        val sink = ConsumerFunctionAdapter(12, VipInfoSink(viewModel))
        val disposable = io.reactivex.internal.operators.single.e_2(vipOwner, sink, 1).h()
        viewModel.disposables.c(disposable)
      }
      else -> Unit
    }
  }
}
