package app.framework.common.app.settings.email.bindemail

import group.deny.app.util.toResolvedError
import app.model2.ApiResult

/**
 * The failure's resolved code and desc go to inputEmailSubject as an ApiResult.
 */
internal class VerifyEmailCodeFromChangEmailError(
    private val viewModel: BindEmailViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.inputEmailSubject.onNext(ApiResult(it.toResolvedError().code, it.toResolvedError().desc))
    }
}
