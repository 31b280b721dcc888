package app.framework.common.app.settings.email.resetpwd

import app.model2.ApiResult

/**
 * Success callback: forwards the server response unchanged to codeVerifiedSubject.
 */
internal class SendBindEmailCodeDisposable1(private val viewModel: ResetPwdViewModel) :
    (ApiResult) -> Unit {
    override fun invoke(response: ApiResult) {
        viewModel.codeVerifiedSubject.onNext(response)
    }
}
