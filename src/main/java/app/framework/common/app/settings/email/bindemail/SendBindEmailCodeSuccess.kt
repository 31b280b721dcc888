package app.framework.common.app.settings.email.bindemail

import app.model2.ApiResult

/**
 * Forwards the send-code ApiResult unchanged into errorSubject.
 */
internal class SendBindEmailCodeSuccess(
    private val viewModel: BindEmailViewModel
) : (ApiResult) -> Unit {
    override fun invoke(it: ApiResult) {
        viewModel.errorSubject.onNext(it)
    }
}
