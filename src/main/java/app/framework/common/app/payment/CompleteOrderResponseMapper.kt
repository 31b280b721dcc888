/*
 * Copies the order's channel onto the payment response and wraps that same response in a
 * successful ApiResult.
 */
package app.framework.common.app.payment

import app.model2.PaymentResponse
import result.ApiResult

private class CompleteOrderResponseMapper (private val order: CompleteOrder): Function1<PaymentResponse, ApiResult<PaymentResponse>> {

    override fun invoke(completeOrderResponse: PaymentResponse): ApiResult<PaymentResponse> {
        // This changes the passed-in response in place, so any holder of that object sees the new
        // channel.
        completeOrderResponse.channel = order.channel
        return ApiResult.success(completeOrderResponse)
    }

}
