/*
 * Error callback that resolves the throwable and, only for error code -3, emits true on the view
 * model's result subject; every other error is dropped.
 */
package app.framework.common.app.library

import com.elritix.common.transform.ExceptionTransform

class AddToLibraryErrorHandler(
    private val viewModel: RecommendDialogViewModel
) : (Throwable) -> Unit {
    override fun invoke(errorException: Throwable) {
        val error = ExceptionTransform.toResolvedError(errorException)
        if (error.code == -3) {
            viewModel.resultSubject.onNext(true)
        }
    }
}
