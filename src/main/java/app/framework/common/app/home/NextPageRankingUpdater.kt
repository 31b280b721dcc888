/*
 * Rebuilds lastData so the recommendation at index holds the new books and selects the title whose
 * id is rankId, recording page on it, then hands the list to updateRankingList.
 */
package app.framework.common.app.home

/**
 * 翻页成功时的 presentation updater：将新数据写回列表。
 */
class NextPageRankingUpdater(
    private val viewModel: HomeViewModel,
    private val index: Int,
    private val rankId: Int,
    private val page: Int
) : (List<app.model2.Book>) -> Unit {
    override fun invoke(list: List<app.model2.Book>) {
        viewModel.updateRankingList(
            viewModel.lastData.mapIndexed { i: Int, storeRecommend: app.model2.StoreRecommend ->
                var item = storeRecommend
                if (i == index) {
                    val titles = storeRecommend.rankTitleList.map { rankTitle: app.model2.RankTitle ->
                        val selected = rankId == rankTitle.id
                        // Titles with any other id are deselected.
                        rankTitle.selected = selected
                        if (selected) {
                            rankTitle.page = page
                        }
                        rankTitle
                    }
                    // Only the item at index is copied; its titles are the same objects, already
                    // changed in place above.
                    item = storeRecommend.copy(
                        books = list,
                        rankTitleList = titles
                    )
                }
                item
            }
        )
    }
}
