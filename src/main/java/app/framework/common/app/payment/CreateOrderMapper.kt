package app.framework.common.app.payment

import app.model2.OrderResult
import api.ApiResult

/**
 * Stateless, so a single shared instance serves every stream.
 */
private object CreateOrderMapper : Function1<OrderResult, ApiResult> {

    override fun invoke(orderResult: OrderResult): ApiResult {
        return okhttp3.m_2.D(orderResult)
    }

}
