/*
 * Wraps a PaymentViewModel as a function that takes a completed order's ApiResult.
 */
package app.framework.common.app.payment

import api.ApiResult

class CompleteOrderSuccessHandler (private val viewModel: PaymentViewModel): Function1<ApiResult, Unit> {

    override fun invoke(completeOrderResult: ApiResult) {
        throw NullPointerException()
    }

}
