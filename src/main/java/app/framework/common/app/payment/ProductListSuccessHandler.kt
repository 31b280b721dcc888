/*
 * Binds a PaymentViewModel, a PaymentBridge client and an optional channel name into a function
 * that accepts an ApiResult.
 */
package app.framework.common.app.payment

import app.payment.PaymentBridge
import api.ApiResult

private class ProductListSuccessHandler (
    private val viewModel: PaymentViewModel,
    private val paymentClient: PaymentBridge,
    private val channelName: String?
): Function1<ApiResult, Unit> {

    override fun invoke(skuResult: ApiResult) {
        throw NullPointerException()
    }

}
