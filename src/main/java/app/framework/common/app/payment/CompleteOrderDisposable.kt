/*
 * Turns a CompleteOrder into a b0_2 stream for a PaymentViewModel. Its companion holds two mappers
 * that build an error ApiResult from a Throwable.
 */
package app.framework.common.app.payment

import errors.ErrorResults
import mc.b0_2
import api.ApiResult

class CompleteOrderDisposable (private val viewModel: PaymentViewModel): Function1<CompleteOrder, b0_2<*>> {

    override fun invoke(order: CompleteOrder): b0_2<*> {
        throw NullPointerException()
    }

    companion object {

        /**
         * Both mappers do the same thing: each passes the throwable, with its code from
         * ErrorResults.getErrorCode, to buildErrorResponse.
         */
        private fun errorMapper(e: Throwable): ApiResult = ErrorResults.buildErrorResponse(e, ErrorResults.getErrorCode(e, "it", e))
        private fun errorMapperRetry(e: Throwable): ApiResult = ErrorResults.buildErrorResponse(e, ErrorResults.getErrorCode(e, "it", e))
    }
}
