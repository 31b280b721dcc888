/*
 * Forwards a list of book ids to the view model's loading subject.
 */
package app.framework.common.app.library

class LoadingSubjectForwarder(
    private val viewModel: RecommendDialogViewModel
) : (List<Int>) -> Unit {
    override fun invoke(bookId: List<Int>) {
        viewModel.loadingSubject.onNext(bookId)
    }
}
