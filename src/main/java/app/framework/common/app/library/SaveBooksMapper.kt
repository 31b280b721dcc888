package app.framework.common.app.library

import io.reactivex.SingleSource

class SaveBooksMapper(
    private val viewModel: RecommendDialogViewModel
) : (List<Int>) -> SingleSource<List<Int>> {
    /**
     * Ids are copied into an IntArray in the same order; the books are fetched and stored.
     */
    override fun invoke(bookIds: List<Int>): SingleSource<List<Int>> =
        viewModel.bookRepository.getBookBatchShelf(bookIds.toIntArray(), true)
}
