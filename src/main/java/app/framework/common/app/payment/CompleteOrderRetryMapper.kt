package app.framework.common.app.payment

import app.model2.PaymentResponse
import api.ApiResult

/**
 * Same steps as the completed-order mapper, applied to a retried completion.
 */
class CompleteOrderRetryMapper(private val order: CompleteOrder) : Function1<PaymentResponse, ApiResult> {

    override fun invoke(completeOrderResponse: PaymentResponse): ApiResult {
        // Overwrites the response's own channel in place, so the caller's object changes too.
        completeOrderResponse.channel = order.channel
        return okhttp3.m_2.D(completeOrderResponse)
    }

}
