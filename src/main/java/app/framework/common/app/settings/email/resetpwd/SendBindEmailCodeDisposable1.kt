package app.framework.common.app.settings.email.resetpwd

import app.model2.ApiResult

/**
 * Success callback: signals the sent code on codeSentSubject.
 */
internal class SendBindEmailCodeDisposable1(private val viewModel: ResetPwdViewModel) :
    (Unit) -> Unit {
    override fun invoke(response: Unit) {
        viewModel.codeSentSubject.onNext(response)
    }
}
