package app.framework.common.app.payment

import errors.ErrorResults
import api.ApiResult

private object ProductListErrorMapper: Function1<Throwable, ApiResult>  {

    override fun invoke(ex: Throwable): ApiResult {
        // The code is taken from the exception being wrapped.
        return ErrorResults.buildErrorResponse(ex, ErrorResults.getErrorCode(ex, "it", ex))
    }

}
