package app.framework.common.app.exclusive

import helpers.buildErrorResponse
import helpers.getErrorCode
import result.ApiResult

/**
 * Maps a home-data request failure to an error ApiResult.
 */
internal object HomeDataErrorMapper : (Throwable) -> ApiResult {
    /**
     * The error code is derived from the same throwable it reports.
     */
    override fun invoke(thr: Throwable): ApiResult =
        buildErrorResponse(thr, getErrorCode(thr, "it", thr))
}
