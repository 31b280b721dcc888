package app.framework.common.app.exclusive

import app.model2.Book
import app.model2.RankingBookList

/**
 * Maps a ranking list response to books, storing the books in the page
 * cache for [rankId] before returning them.
 */
internal class RankingListMapper(
    private val viewModel: ExclusiveViewModel,
    private val rankId: Int
) : (RankingBookList) -> List<Book> {
    override fun invoke(rankList: RankingBookList): List<Book> {
        val result = rankList.list.map {
            // Exactly 1000 words or fewer gives "0"; e.g. 1000 gives "0", 1001 gives wordsText.
            Book(
                id = it.id,
                name = it.name,
                totalPv = if (it.wordCount > 1000) it.wordCount else 0,
                cover = it.cover,
                authorName = it.author,
                category = it.categoryName,
                status = it.status,
                updateTime = it.lastUpdate,
                wordCount = it.wordCount
            )
        }
        // Overwrites any cached entry for rankId, including a later page.
        viewModel.pageCache[rankId] = result
        return result
    }
}
