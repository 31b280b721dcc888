package app.framework.common.app.settings.email.resetpwd

import group.deny.app.util.AppUtils
import app.model2.ApiResult

internal class VerifyEmailCodeDisposable2(private val viewModel: ResetPwdViewModel) :
    (Throwable) -> Unit {
    /**
     * Failure callback: reports the resolved error's code and description as an ApiResult on
     * stateSubject.
     */
    override fun invoke(throwable: Throwable) {
        viewModel.stateSubject.onNext(
            ApiResult(
                AppUtils.toResolvedError(
                    throwable
                ).code,
                AppUtils.toResolvedError(throwable).desc,
            ),
        )
    }
}
