package app.framework.common.app.settings.email.bindemail

import app.model2.ApiResult

/**
 * A verified code is signalled on codeVerifySubject.
 */
internal class VerifyEmailCodeSuccess(
    private val viewModel: BindEmailViewModel
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        viewModel.codeVerifySubject.onNext(it)
    }
}
