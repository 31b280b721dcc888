package app.framework.common.ui.reader.end

import gd.x_2

import io.reactivex.internal.operators.single.c_2
import io.reactivex.internal.operators.single.d_2

import model.BookItem

internal class FetchEndPageBook(private val viewModel: EndViewModel) : (Int) -> x_2<out BookItem> {
    override fun invoke(offset: Int): x_2<out BookItem> {
        // Each offset maps to one request; FetchEndPageBookOnSuccess feeds the following offset
        // back.
        val request = viewModel.repository.getEndPageBooks(viewModel.bookId, offset, 5, 1)
        // Failures go to endPageBooksResult through FetchEndPageBookOnError, not to the success
        // handler.
        val withErrorHandler = c_2(request, ErrorConsumer(FetchEndPageBookOnError(viewModel), 0))
        return d_2(withErrorHandler, ValueConsumer(FetchEndPageBookOnSuccess(viewModel, offset), 0))
    }
}
