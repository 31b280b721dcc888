/*
 * Converts each raw rank entry to a Book and stores the list in cacheMap under rankId, replacing
 * any earlier page cached for that rank, then returns it.
 */
package app.framework.common.app.home

/**
 * 翻页成功时的 rank mapper：映射并缓存结果。
 */
class NextPageRankingMapper(
    private val viewModel: HomeViewModel,
    private val rankId: Int
) : (app.model2.RankingBookList) -> List<app.model2.Book> {
    override fun invoke(rankList: app.model2.RankingBookList): List<app.model2.Book> {
        // totalPv keeps count only above 1000: a count of 1500 gives 1500, a count of 1000 gives
        // 0; wordCount always takes count.
        val list = rankList.list.map { detailBook: app.model2.RankBookRaw ->
            app.model2.Book(
                id = detailBook.id, name = detailBook.name, totalPv = if (detailBook.count > 1000) detailBook.count else 0, authorName = detailBook.author, cover = detailBook.cover, intro = detailBook.intro,
                category = detailBook.categoryName, status = detailBook.status, wordCount = detailBook.count
            )
        }
        viewModel.cacheMap[rankId] = list
        return list
    }
}
