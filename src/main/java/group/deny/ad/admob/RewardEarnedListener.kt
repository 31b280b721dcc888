package group.deny.ad.admob

import com.google.android.gms.ads.rewarded.RewardItem

/**
 * What the page's rewarded ad reports as it shows: the reward the user earned goes to the page's
 * callbacks; it closing or failing to show goes to [contentCallback].
 */
internal class RewardEarnedListener(
    private val delegate: AdDelegateFragment,
    private val page: String,
    private val contentCallback: RewardedAdCallback?
) : com.google.android.gms.ads.rewarded.RewardedAdCallback() {
    override fun onUserEarnedReward(reward: RewardItem) {
        delegate.viewModel.onRewardEarned(page, reward.amount)
    }

    override fun onRewardedAdClosed() {
        contentCallback?.onAdDismissed()
    }

    override fun onRewardedAdFailedToShow(errorCode: Int) {
        contentCallback?.onAdFailedToShow(errorCode)
    }
}
