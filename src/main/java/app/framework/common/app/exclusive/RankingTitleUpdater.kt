package app.framework.common.app.exclusive

import app.model2.Book

/**
 * Applies fetched rank books to the rank item at [index], updating its
 * selected rank title to [rankId] and resetting the requested page to 1.
 */
internal class RankingTitleUpdater(
    private val viewModel: ExclusiveViewModel,
    private val index: Int,
    private val rankId: Int
) : (List<Book>) -> Unit {
    override fun invoke(books: List<Book>) {
        // Only the item at index gets new books; the rest pass through untouched.
        viewModel.publishBooks(viewModel.loadedBooks.mapIndexed { idx, item ->
            if (idx == index) item.copy(
                books = books,
                rankTitleList = item.rankTitleList.map {
                    // Switching rank restarts paging at 1; every other title is deselected.
                    val isSelected = rankId == it.id
                    it.selected = isSelected
                    if (isSelected) {
                        it.page = 1
                    }
                    it
                }
            ) else
                item
        })
    }
}
