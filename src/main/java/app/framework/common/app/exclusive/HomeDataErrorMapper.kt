package app.framework.common.app.exclusive

import com.elritix.common.transform.ExceptionTransform
import result.ApiResult

/**
 * Maps a home-data request failure to an error ApiResult.
 */
internal object HomeDataErrorMapper : (Throwable) -> ApiResult<Nothing> {
    /**
     * The error code is derived from the same throwable it reports.
     */
    override fun invoke(thr: Throwable): ApiResult<Nothing> =
        ExceptionTransform.toResolvedError(thr).let { ApiResult.error(it.code, it.desc) }
}
