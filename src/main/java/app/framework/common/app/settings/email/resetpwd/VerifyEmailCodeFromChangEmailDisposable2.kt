/*
 * Failure callback: converts the throwable with ExceptionTransform.toResolvedError and emits its
 * code and description on errorSubject, wrapped in an ApiResult.
 */
package app.framework.common.app.settings.email.resetpwd

import com.elritix.common.transform.ExceptionTransform
import app.model2.ApiResult

internal class VerifyEmailCodeFromChangEmailDisposable2(private val viewModel: ResetPwdViewModel) :
    (Throwable) -> Unit {
    override fun invoke(throwable: Throwable) {
        val error = ExceptionTransform.toResolvedError(throwable)
        viewModel.errorSubject.onNext(ApiResult(error.code, error.desc))
    }
}
