package app.framework.common.app.library

import extensions.IO
import network.RequestCall

class LibraryViewModelRequestRecommendDialogBooks4(
    @JvmField val viewModel: LibraryViewModel
) : Function1<List<Int>, RequestCall> {
    /**
     * The ids are passed to the search as an IntArray.
     */
    override fun invoke(ids: List<Int>): RequestCall =
        viewModel.searchView.IO(ids.toIntArray())
}
