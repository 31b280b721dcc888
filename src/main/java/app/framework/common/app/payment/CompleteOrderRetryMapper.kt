package app.framework.common.app.payment

import app.model2.PaymentResponse
import result.ApiResult

/**
 * Same steps as the completed-order mapper, applied to a retried completion.
 */
class CompleteOrderRetryMapper(private val order: CompleteOrder) : Function1<PaymentResponse, ApiResult<PaymentResponse>> {

    override fun invoke(completeOrderResponse: PaymentResponse): ApiResult<PaymentResponse> {
        // The response names the purchase it completed, so the screen can consume it.
        val response = completeOrderResponse.copy(sku = order.sku, purchaseToken = order.purchaseToken)
        response.channel = order.channel
        return ApiResult.success(response)
    }

}
