/*
 * Wraps a created PaymentOrder, unchanged, in a successful ApiResult. One shared object serves
 * every call.
 */
package app.framework.common.app.payment

import domain.PaymentOrder
import result.ApiResult

internal object CreateOrderMapper : Function1<PaymentOrder, ApiResult<PaymentOrder>> {

    override fun invoke(orderResult: PaymentOrder): ApiResult<PaymentOrder> {
        return ApiResult.success(orderResult)
    }

}
