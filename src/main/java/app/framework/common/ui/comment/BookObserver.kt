/*
 * Forwards each received Book to the view model's bookSubject unchanged.
 */
package app.framework.common.ui.comment

import bc.Book

class BookObserver(private val viewModel: CommentViewModel) : Function1<Book, Unit> {
    override fun invoke(it: Book) {
        viewModel.bookSubject.onNext(it)
    }
}
