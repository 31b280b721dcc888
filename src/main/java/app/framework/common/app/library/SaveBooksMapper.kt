package app.framework.common.app.library

import app.billing.BookSaver
import mc.b0_2

class SaveBooksMapper(
    private val viewModel: RecommendDialogViewModel
) : (List<Int>) -> b0_2<*> {
    /**
     * Ids are copied into an IntArray in the same order for BookSaver.saveBooks.
     */
    override fun invoke(bookIds: List<Int>): b0_2<*> =
        BookSaver.saveBooks(viewModel.bookRepository, bookIds.toIntArray())
}
