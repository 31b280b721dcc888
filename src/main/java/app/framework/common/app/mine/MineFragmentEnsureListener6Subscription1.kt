/*
 * Hides the rewards popup view, then asks the main view model to close the current reward by its
 * id.
 */
package app.framework.common.app.mine

import android.view.View

class MineFragmentEnsureListener6Subscription1(
    private val fragment: MineFragment
) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        fragment.binding.homePageRewards.visibility = View.GONE
        // With no current reward, the view is still hidden but nothing is sent.
        fragment.currentReward?.let {
            fragment.mMainViewModel.closeRewardPop(it.id)
        }
    }
}
