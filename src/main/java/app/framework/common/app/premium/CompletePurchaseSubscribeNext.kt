package app.framework.common.app.premium

import result.ApiResult
import app.model2.PaymentResponse

class CompletePurchaseSubscribeNext(
    private val manager: PremiumViewModel
) : (ApiResult<PaymentResponse>) -> Unit {
    override fun invoke(p0: ApiResult<PaymentResponse>) {
        // Forwards each completion result, success or error, to paymentResult subscribers.
        manager.paymentResult.onNext(p0)
    }
}
