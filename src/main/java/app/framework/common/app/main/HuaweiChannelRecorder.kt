package app.framework.common.app.main

import app.framework.common.app.payment.CompleteOrder
import app.model2.PaymentResponse

// Stores the order's channel on the Huawei payment response
internal class HuaweiChannelRecorder(private val order: CompleteOrder) : (PaymentResponse) -> Unit {
  /**
   * Runs on the Huawei completion result so the response carries the order's channel.
   */
  override fun invoke(response: PaymentResponse) {
    response.setChannel(order.channel)
  }
}
