package app.framework.common.app.library

import io.reactivex.Single

class LibraryViewModelRequestRecommendDialogBooks4(
    @JvmField val viewModel: LibraryViewModel
) : Function1<List<Int>, Single<List<Int>>> {
    /**
     * The ids are passed as an IntArray; the books are fetched and stored, their ids passed on.
     */
    override fun invoke(ids: List<Int>): Single<List<Int>> =
        viewModel.bookRepository.getBookBatchShelf(ids.toIntArray(), true)
}
