/*
 * Hands a user-action popup detail to the reward display of one of four fragment types. The value
 * of ret chooses it: 0 featured, 1 like, 2 mine, anything else ranking. The fragment passed in
 * must be of the matching type, or the cast throws.
 */
package app.framework.common.app.featured

import app.framework.common.BaseFragment
import app.framework.common.Marker
import app.framework.common.app.like.LikeFragment
import app.framework.common.app.mine.MineFragment
import app.framework.common.app.ranking.HomeRankingFragment
import app.userpop.data.UserActionPopActionDetail

class FeaturedDetailDispatcher constructor(
    val mSuggestStr: BaseFragment<*>,
    val ret: Int,
) : Marker {
    fun dispatchDetail(detail: UserActionPopActionDetail) {
        return when (ret) {
            0 -> FeaturedFragment.showHomeReward(mSuggestStr as FeaturedFragment, detail)
            1 -> LikeFragment.showRewards(mSuggestStr as LikeFragment, detail)
            2 -> MineFragment.showHomePageRewards(mSuggestStr as MineFragment, detail)
            else -> HomeRankingFragment.showRewards(mSuggestStr as HomeRankingFragment, detail)
        }
    }


}
