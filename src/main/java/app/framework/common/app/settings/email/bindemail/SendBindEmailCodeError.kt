package app.framework.common.app.settings.email.bindemail

import group.deny.app.util.toResolvedError
import app.model2.ApiResult

/**
 * Wraps the resolved error's code and desc into an ApiResult on inputEmailSubject.
 */
internal class SendBindEmailCodeError(
    private val viewModel: BindEmailViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.inputEmailSubject.onNext(ApiResult(it.toResolvedError().code, it.toResolvedError().desc))
    }
}
