/*
 * Turns a complete order into a completion source by calling the repository method for its
 * channel, then pairing that call with a recorder that writes the order's channel onto the
 * returned payment response.
 */
package app.framework.common.app.main

import app.framework.common.app.payment.CompleteOrder
import kotlin.text.r_2
import reactive.Source

// Completes the order through the Huawei path or the Google Play path depending on its channel
internal class CompleteOrderPaymentFactory(private val viewModel: RestoreBillViewModel) :
  (CompleteOrder) -> Source {
  override fun invoke(order: CompleteOrder): Source {
    val completion: io.reactivex.internal.operators.single.e_2
    // Only a channel matched against "huawei" takes this branch; every other channel, including an
    // empty one, takes the Google Play branch.
    if (r_2.q(order.channel, "huawei")) {
      val source = viewModel.repo.completeHuaWei(
        order.packageName, order.sku, order.purchaseToken, order.orderId, null, order.channel
      )
      // Types 0 and 1 differ only in the cast used by apply, since accept just calls the recorder
      // for every type.
      val recorder = ConsumerFunctionAdapter(0, HuaweiChannelRecorder(order))
      completion = io.reactivex.internal.operators.single.e_2(source, recorder, 1)
    } else {
      val source = viewModel.repo.completeGooglePlay(
        order.packageName, order.sku, order.purchaseToken, order.orderId, null
      )
      val recorder = ConsumerFunctionAdapter(1, GooglePlayChannelRecorder(order))
      completion = io.reactivex.internal.operators.single.e_2(source, recorder, 1)
    }
    return completion
  }
}
