package app.framework.common.app.settings.email.bindemail

import com.elritix.common.transform.ExceptionTransform
import app.model2.ApiResult

/**
 * The failure's resolved code and desc go to loadingSubject as an ApiResult.
 */
internal class VerifyEmailCodeFromChangEmailError(
    private val viewModel: BindEmailViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        val error = ExceptionTransform.toResolvedError(it)
        viewModel.loadingSubject.onNext(ApiResult(error.code, error.desc))
    }
}
