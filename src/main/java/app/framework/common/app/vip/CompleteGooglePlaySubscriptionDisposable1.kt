/*
 * Maps a PaymentResponse to an ApiResult by passing it to m_2.D; a stateless object serves every
 * call.
 */
package app.framework.common.app.vip

import app.model2.PaymentResponse
import okhttp3.m_2
import result.ApiResult

internal object CompleteGooglePlaySubscriptionDisposable1 : Function1<PaymentResponse, ApiResult> {
    override fun invoke(it: PaymentResponse): ApiResult {
        return m_2.D(it)
    }
}
