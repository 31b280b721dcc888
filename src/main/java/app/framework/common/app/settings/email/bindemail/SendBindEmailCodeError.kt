package app.framework.common.app.settings.email.bindemail

import com.elritix.common.transform.ExceptionTransform
import app.model2.ApiResult

/**
 * Wraps the resolved error's code and desc into an ApiResult on loadingSubject.
 */
internal class SendBindEmailCodeError(
    private val viewModel: BindEmailViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        val error = ExceptionTransform.toResolvedError(it)
        viewModel.loadingSubject.onNext(ApiResult(error.code, error.desc))
    }
}
