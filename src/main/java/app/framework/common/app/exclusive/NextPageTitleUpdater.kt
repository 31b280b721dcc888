package app.framework.common.app.exclusive

import app.model2.Book

/**
 * Applies next-page book data to the rank item at [index], also updating the
 * selected rank title and its requested page.
 */
internal class NextPageTitleUpdater(
    private val viewModel: ExclusiveViewModel,
    private val index: Int,
    private val rankId: Int,
    private val page: Int
) : (List<Book>) -> Unit {
    override fun invoke(booksNextPageRank: List<Book>) {
        // Only the item at index is copied; others are reused as is.
        viewModel.publishBooks(viewModel.loadedBooks.mapIndexed { idx, item ->
            if (idx == index) item.copy(
                books = booksNextPageRank,
                rankTitleList = item.rankTitleList.map {
                    // Titles are mutated in place, so the old item's titles change too; only the
                    // rankId title records page.
                    val isSelected = rankId == it.id
                    it.selected = isSelected
                    if (isSelected) {
                        it.page = page
                    }
                    it
                }
            ) else item
        })
    }
}
