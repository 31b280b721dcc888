/*
 * Maps any Throwable to a failed ApiResult that carries the code and description
 * ExceptionTransform.toResolvedError resolves for it.
 */
package app.framework.common.app.payment

import com.elritix.common.transform.ExceptionTransform
import result.ApiResult

internal object ErrorResponseMapper: Function1<Throwable, ApiResult<Nothing>>  {

    override fun invoke(ex: Throwable): ApiResult<Nothing> {
        val error = ExceptionTransform.toResolvedError(ex)
        return ApiResult.error(error.code, error.desc)
    }

}
