/*
 * Wraps a PaymentViewModel as a function that receives an order ApiResult.
 */
package app.framework.common.app.payment

import api.ApiResult

private class CreateOrderSuccessHandler (private val viewModel: PaymentViewModel): Function1<ApiResult, Unit>  {

    override fun invoke(orderResult: ApiResult) {
        throw NullPointerException()
    }

}
