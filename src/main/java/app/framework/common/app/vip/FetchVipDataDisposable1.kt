/*
 * Ignores its ApiResult input and returns m_2.D applied to 1.
 */
package app.framework.common.app.vip

import okhttp3.m_2
import result.ApiResult

internal object FetchVipDataDisposable1 : Function1<ApiResult, ApiResult> {
    override fun invoke(it: ApiResult) = m_2.D(1)
}
