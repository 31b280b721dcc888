package app.framework.common.app.settings.email.resetpwd

import app.model2.ApiResult

/**
 * Success callback: forwards the verification response unchanged to verifyCodeSubject.
 */
internal class VerifyEmailCodeFromChangEmailDisposable1(private val viewModel: ResetPwdViewModel) :
    (Any) -> Unit {
    override fun invoke(response: Any) {
        viewModel.verifyCodeSubject.onNext(response)
    }
}
