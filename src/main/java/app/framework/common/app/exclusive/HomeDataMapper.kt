package app.framework.common.app.exclusive

import app.model2.StoreRecommend
import result.ApiResult

/**
 * Maps a successful home-data response into the loaded-books cache.
 */
internal class HomeDataMapper(private val viewModel: ExclusiveViewModel) :
    (List<StoreRecommend>) -> ApiResult<List<StoreRecommend>> {
    override fun invoke(books: List<StoreRecommend>): ApiResult<List<StoreRecommend>> {
        // Cleared first so loadedBooks holds exactly this response's sections, never leftovers.
        viewModel.loadedBooks.clear()
        viewModel.loadedBooks.addAll(books.map {
            if (it.rankTitleList.isNotEmpty()) {
                // Only sections with rank titles seed pageCache, keyed by the first title's id.
                viewModel.pageCache[it.rankTitleList[0].id] = it.books
                // need to select the current rank
                it.rankTitleList[0].selected = true
            }
            it
        })
        return ApiResult.success(viewModel.loadedBooks)
    }
}
