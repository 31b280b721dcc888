package app.framework.common.ui.reader.end

import kotlin.math.min

import model.BookItem

internal class FetchEndPageBookOnSuccess(private val viewModel: EndViewModel, private val offset: Int) : (BookItem) -> Unit {
    override fun invoke(it: BookItem) {
        // The page is emitted before the next offset, so pages arrive in offset order.
        viewModel.endPageBookSubject.onNext(it)

        // Request the next page until the last one, but never beyond offset 4.
        if (offset < min(it.totalPages - 1, 4)) {
            // With totalPages 3, offsets 0 and 1 request the next page and offset 2 completes;
            // totalPages 1 completes at once.
            viewModel.endPageOffsetSubject.onNext(offset + 1)
        } else {
            viewModel.endPageBookSubject.onComplete()
        }
    }
}
