package app.framework.common.app.settings.email.bindemail

import com.elritix.common.transform.ExceptionTransform
import app.model2.ApiResult

/**
 * Turns the failure into an ApiResult of resolved code and desc on loadingSubject.
 */
internal class SetEmailPassError(
    private val viewModel: BindEmailViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        val error = ExceptionTransform.toResolvedError(it)
        viewModel.loadingSubject.onNext(ApiResult(error.code, error.desc))
    }
}
