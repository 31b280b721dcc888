/*
 * Builds the Epoxy list for one ranking from a rank id and its books. It adds one item per book,
 * then at most one footer: ended, failed or loading more, in that priority. When showEmpty is set,
 * it adds only an empty item instead. The show methods set a footer flag and rebuild with the last
 * data; the flags stay set until resetLoadMoreState clears them. Taps and visibility changes on
 * items go to the two nullable listener properties.
 */
package app.framework.common.app.ranking

import app.framework.common.app.home.epoxy_models.LoadMoreEndedItemModel_
import app.framework.common.app.home.epoxy_models.LoadMoreFailedItemModel_
import app.framework.common.app.home.epoxy_models.LoadMoreViewItemModel_
import app.framework.common.app.ranking.epoxy_models.BookRankingItemModel_
import app.framework.common.app.ranking.epoxy_models.RankingEmptyItemModel_
import listener.PurchaseVisibleListener
import com.airbnb.epoxy.Typed2EpoxyController
import app.model2.RankBookRaw

class RankingController : Typed2EpoxyController<Int, List<RankBookRaw>>() {

    /**
     * Receives each book item's visibility change with its position; while null, changes are
     * ignored.
     */
    var bookItemVisibleChangeListener: PurchaseVisibleListener? = null
    /** A tap: the kind (1 book, 26 tag, 28 retry), its data, a tab and whether it is a VIP purchase. */
    var epoxyOnItemClickListener: ((Int, Any?, String?, Int?) -> Unit)? = null
    /**
     * rankId and rankings hold the last data given to buildModels, so footer changes can rebuild
     * without the caller passing data again.
     */
    var rankId: Int = 0

    var rankings: List<RankBookRaw>? = null

    var showEmpty: Boolean = false

    /**
     * Footer flags. If several are set, buildModels shows ended before failed, and failed before
     * loading.
     */
    private var showLoadMore = false
    private var showLoadMoreEnded = false
    private var showLoadMoreFailed = false

    var errorState = false

    companion object {
        const val TAG = "RankingNewController"
    }

    private fun onItemClicked(position: Int, data: Any? = null, tab: String? = null, isVipBuy: Int? = null) {
        epoxyOnItemClickListener?.invoke(position, data, tab, isVipBuy)
    }

    private fun onItemVisibleChangeListener(book: RankBookRaw, visible: Boolean, position: Int) {
        bookItemVisibleChangeListener?.invoke(book, visible, position)
    }

    override fun buildModels(rankId: Int, rankings: List<RankBookRaw>) {
        this.rankId = rankId
        this.rankings = rankings
        if (!showEmpty) {
            // Item ids combine the book id and rankId, so the same book under another rank gets a
            // distinct model id.
            rankings.forEachIndexed { index, ranking ->
                val momentsItemModel =
                    BookRankingItemModel_().id("bookRankingNewItem ${ranking.id} $rankId")
                        .book(ranking).position(index)
                        .clickListener { rankingButton, vip ->
                            onItemClicked(1, data = rankingButton, isVipBuy = vip)
                        }.itemClickListener {
                            // Reports kind 26 with the item's own click data, without a tab or VIP
                            // flag.
                            onItemClicked(26, data = it)
                        }.visibleChangeListener { rankingButton, visible, position ->
                            onItemVisibleChangeListener(rankingButton as RankBookRaw, visible!!, position!!)
                        }
                add(momentsItemModel)
            }

            // No footer is added after an empty list, so a footer never shows alone.
            if (rankings.isNotEmpty()) {
                if (showLoadMoreEnded) {
                    val loadMoreEndedItemModel =
                        LoadMoreEndedItemModel_().id("loadMoreEndedItem")
                    add(loadMoreEndedItemModel)
                } else if (showLoadMoreFailed) {
                    // The failed footer's click listener is attached on bind and reports kind 28.
                    val loadMoreFailedItemModel =
                        LoadMoreFailedItemModel_().id("loadMoreFailedItem")
                            .onBind { _, view, _ -> view.setOnClickListener { onItemClicked(28) } }
                    add(loadMoreFailedItemModel)
                } else if (showLoadMore) {
                    val loadMoreViewItemModel =
                        LoadMoreViewItemModel_().id("loadMoreViewItem")
                    add(loadMoreViewItemModel)
                }
            }
        } else {
            // showEmpty replaces the whole list, books included.
            val rankingEmptyItemModel = RankingEmptyItemModel_()
                .id("rankingEmptyItem")
            add(rankingEmptyItemModel)
        }
    }

    fun showLoadMore() {
        showLoadMore = true
        setData(rankId, rankings)
    }

    fun showLoadMoreEnded() {
        showLoadMoreEnded = true
        val rankings = rankings
        // Unlike the other footers, ended rebuilds only when books exist; otherwise the flag takes
        // effect at the next setData.
        if (rankings != null && rankings.isNotEmpty()) {
            setData(rankId, rankings)
        }
    }

    fun showLoadMoreFailed() {
        showLoadMoreFailed = true
        setData(rankId, rankings)
    }

    fun setErrorState() {
        errorState = true
        setData(rankId, rankings)
    }

    /**
     * Clears all footer flags without rebuilding; the next setData builds book items with no
     * footer.
     */
    fun resetLoadMoreState() {
        showLoadMore = false
        showLoadMoreEnded = false
        showLoadMoreFailed = false
    }
}
