package app.framework.common.app.settings.email.resetpwd

import group.deny.app.util.AppUtils
import app.model2.ApiResult

internal class SetEmailPassDisposable2(private val viewModel: ResetPwdViewModel) :
    (Throwable) -> Unit {
    /**
     * Failure callback: the resolved error's code and description reach stateSubject as an
     * ApiResult.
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
