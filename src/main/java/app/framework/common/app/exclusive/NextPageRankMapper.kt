package app.framework.common.app.exclusive

import app.model2.Book
import app.model2.RankingBookList

/**
 * Maps a next-page ranking list response to books, storing the page in the
 * rank-page cache before returning the book list.
 */
internal class NextPageRankMapper(
    private val viewModel: ExclusiveViewModel,
    private val rankId: Int
) : (RankingBookList) -> List<Book> {
    override fun invoke(rankList: RankingBookList): List<Book> {
        val result = rankList.list.map {
            // Above 1000 words wordsText is kept; e.g. 800 words gives "0", 1500 gives wordsText.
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
        // Replaces the rankId entry, so only the latest page stays cached.
        viewModel.pageCache[rankId] = result
        return result
    }
}
