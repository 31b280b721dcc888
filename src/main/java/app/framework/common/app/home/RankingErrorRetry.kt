/*
 * Flags the entry at index in lastData as ERROR and passes the list to updateRankingList; the
 * timer value is unused.
 */
package app.framework.common.app.home

import com.elritix.domain.model.State

/**
 * 排行榜出错后延迟执行 — 将列表内位于 index 的项标记为 ERROR 状态。
 */
class RankingErrorRetry(
    private val viewModel: HomeViewModel,
    private val index: Int
) : (Long) -> Unit {
    override fun invoke(l: Long) {
        viewModel.updateRankingList(
            viewModel.lastData.mapIndexed { i, storeRecommend ->
                if (i == index) {
                    // The state is set on the existing object, so lastData changes as well.
                    storeRecommend.state = State.ERROR
                }
                storeRecommend
            }
        )
    }
}
