/*
 * Forwards each operation result unchanged to the view model's actOperationSubject for its
 * observers.
 */
package app.framework.common.app.library

import app.model2.ActOperationResult

class LibraryViewModelRequestActOperationSubscribe1(
    @JvmField val viewModel: LibraryViewModel
) : Function1<ActOperationResult, Unit> {
    override fun invoke(result: ActOperationResult) {
        viewModel.actOperationSubject.onNext(result)
    }
}
