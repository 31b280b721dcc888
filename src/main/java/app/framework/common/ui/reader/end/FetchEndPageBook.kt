/*
 * Builds the Single for one page of end-page books at a given offset and attaches callbacks that
 * report failure and success to the view model.
 */
package app.framework.common.ui.reader.end

import io.reactivex.SingleSource

import io.reactivex.internal.operators.single.SingleDoOnError
import io.reactivex.internal.operators.single.SingleDoOnSuccess

import model.BookItem

internal class FetchEndPageBook(private val viewModel: EndViewModel) : (Int) -> SingleSource<out BookItem> {
    override fun invoke(offset: Int): SingleSource<out BookItem> {
        val request = viewModel.repository.getEndPageBooks(viewModel.bookId, offset, 5, 1)
        val withErrorHandler = SingleDoOnError(request, ErrorConsumer(FetchEndPageBookOnError(viewModel), 0))
        // Passing offset lets the success callback decide whether to request the next page.
        return SingleDoOnSuccess(withErrorHandler, ValueConsumer(FetchEndPageBookOnSuccess(viewModel, offset), 0))
    }
}
