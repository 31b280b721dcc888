/*
 * Ignores the id list and sends the model's stored recommendBooks, if any, to
 * recommendDialogSubject.
 */
package app.framework.common.ui.library

private class RecommendDialogEmitter(
    private val model: LibraryViewModel
) : (List<Int>) -> Unit {

    override fun invoke(it: List<Int>) {
        model.recommendBooks?.let { books -> model.recommendDialogSubject.onNext(books) }
    }
}
