package app.framework.common.app.settings.email.bindemail

import app.model2.ApiResult

/**
 * A verified change-email code is signalled on codeVerifySubject.
 */
internal class VerifyEmailCodeFromChangEmailSuccess(
    private val viewModel: BindEmailViewModel
) : (Any) -> Unit {
    override fun invoke(it: Any) {
        viewModel.codeVerifySubject.onNext(Unit)
    }
}
