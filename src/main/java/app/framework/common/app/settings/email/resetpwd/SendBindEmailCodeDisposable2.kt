package app.framework.common.app.settings.email.resetpwd

import com.elritix.common.transform.ExceptionTransform
import app.model2.ApiResult

internal class SendBindEmailCodeDisposable2(private val viewModel: ResetPwdViewModel) :
    (Throwable) -> Unit {
    /**
     * Failure callback: reports the resolved error's code and description as an ApiResult on
     * errorSubject.
     */
    override fun invoke(throwable: Throwable) {
        val error = ExceptionTransform.toResolvedError(throwable)
        viewModel.errorSubject.onNext(ApiResult(error.code, error.desc))
    }
}
