package app.framework.common.app.settings.email.bindemail

import app.model2.ApiResult

/**
 * Forwards the change-email verification ApiResult unchanged into codeSentSubject.
 */
internal class VerifyEmailCodeFromChangEmailSuccess(
    private val viewModel: BindEmailViewModel
) : (ApiResult) -> Unit {
    override fun invoke(it: ApiResult) {
        viewModel.codeSentSubject.onNext(it)
    }
}
