package app.framework.common.app.main

import app.framework.common.app.payment.CompleteOrder
import app.model2.PaymentResponse

// Stores the order's channel on the Google Play payment response
internal class GooglePlayChannelRecorder(private val order: CompleteOrder) : (PaymentResponse) -> Unit {
  /**
   * The Google Play call takes no channel, so the order's channel is attached to the response
   * here.
   */
  override fun invoke(response: PaymentResponse) {
    response.setChannel(order.channel)
  }
}
