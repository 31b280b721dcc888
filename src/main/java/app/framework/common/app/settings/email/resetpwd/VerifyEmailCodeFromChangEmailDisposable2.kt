package app.framework.common.app.settings.email.resetpwd

import group.deny.app.util.AppUtils
import app.model2.ApiResult

internal class VerifyEmailCodeFromChangEmailDisposable2(private val viewModel: ResetPwdViewModel) :
    (Throwable) -> Unit {
    /**
     * Failure callback: the error is reported as a value, an ApiResult of resolved code and
     * description.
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
