package app.framework.common.app.main

import app.model2.PaymentResponse
import okhttp3.m_2
import result.ApiResult

// Function responsible for map PaymentResponse to ApiResult
internal object PaymentToApiResult : (PaymentResponse) -> ApiResult {
  /**
   * Delegates the whole mapping to m_2.D; this object adds no logic of its own.
   */
  override fun invoke(response: PaymentResponse): ApiResult {
    return m_2.D(response)
  }
}
