/*
 * Wraps a login flag in a successful ApiResult, paired with the provider tag "google".
 */
package app.framework.common.app.login

import result.ApiResult

object GoogleLoginMapper : Function1<Boolean, ApiResult<Pair<Boolean, String>>> {

    override fun invoke(it: Boolean): ApiResult<Pair<Boolean, String>> {
        return ApiResult.success(it to "google")
    }
}
