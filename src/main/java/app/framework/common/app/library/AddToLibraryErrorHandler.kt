package app.framework.common.app.library

import group.deny.app.util.AppUtils

class AddToLibraryErrorHandler(
    private val viewModel: RecommendDialogViewModel
) : (Throwable) -> Unit {
    override fun invoke(errorException: Throwable) {
        val error = AppUtils.toResolvedError(errorException)
        // Only error code -3 emits true on resultSubject; every other error is dropped.
        if (error.code == -3) {
            viewModel.resultSubject.onNext(true)
        }
    }
}
