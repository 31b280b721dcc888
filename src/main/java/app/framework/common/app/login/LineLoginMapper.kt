package app.framework.common.app.login

import okhttp3.m_2
import result.ApiResult

/**
 * Pairs the Boolean with the provider name "line" before converting it to an ApiResult.
 */
object LineLoginMapper : Function1<Boolean, ApiResult?> {

    override fun invoke(it: Boolean): ApiResult {
        return m_2.D(it to "line")
    }
}
