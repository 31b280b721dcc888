/*
 * Turns an OrderResult into an ApiResult through m_2.D, as a stateless singleton mapping function.
 */
package app.framework.common.app.vip

import app.model2.OrderResult
import okhttp3.m_2
import result.ApiResult

internal object CreateOrderDisposable1 : Function1<OrderResult, ApiResult> {

    override fun invoke(it: OrderResult): ApiResult {
        return  m_2.D(it)
    }
}
