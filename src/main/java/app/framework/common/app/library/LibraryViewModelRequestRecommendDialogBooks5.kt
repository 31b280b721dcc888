/*
 * Ignores the ids it receives. It publishes the saved recommendResult on recommendDialogSubject,
 * and does nothing if no result was saved.
 */
package app.framework.common.app.library

class LibraryViewModelRequestRecommendDialogBooks5(
    @JvmField val viewModel: LibraryViewModel
) : Function1<List<Int>, Unit> {
    override fun invoke(ids: List<Int>) {
        val result = viewModel.recommendResult
        if (result != null) {
            viewModel.recommendDialogSubject.onNext(result)
        }
    }
}
