package app.framework.common.app.settings.email.bindemail

import group.deny.app.util.toResolvedError
import app.model2.ApiResult

/**
 * Failures become an ApiResult of resolved code and desc on inputEmailSubject.
 */
internal class VerifyEmailCodeError(
    private val viewModel: BindEmailViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.inputEmailSubject.onNext(ApiResult(it.toResolvedError().code, it.toResolvedError().desc))
    }
}
