package app.framework.common.app.settings.email.resetpwd

import app.model2.ApiResult

/**
 * Success callback: forwards the verification response unchanged to passwordSetSubject.
 */
internal class VerifyEmailCodeDisposable1(private val viewModel: ResetPwdViewModel) :
    (ApiResult) -> Unit {
    override fun invoke(response: ApiResult) {
        viewModel.passwordSetSubject.onNext(response)
    }
}
