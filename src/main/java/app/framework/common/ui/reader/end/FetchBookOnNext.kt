/*
 * Pushes each fetched Book, unchanged, into the view model's book subject.
 */
package app.framework.common.ui.reader.end

import app.model2.Book

internal class FetchBookOnNext(private val viewModel: EndViewModel) : (Book) -> Unit {
    override fun invoke(book: Book) {
        viewModel.bookSubject.onNext(book)
    }
}
