package group.deny.ad.admob

import group.deny.ad.core.AdConfig

/**
 * What a screen showing ads hears from its AdDelegateFragment.
 */
interface AdInteractionCallback {
    /**
     * The rewarded ads' load state.
     */
    fun onLoadingStateChanged(loadingState: LoadingState)

    /**
     * The banners' load state.
     */
    fun onLoadingChanged(loadingState: LoadingState)

    /**
     * The ad pages' setup, by page.
     */
    fun onConfigsUpdated(configs: Map<String, AdConfig>)

    /**
     * The page's ad was closed.
     */
    fun onPageClosed(page: String)

    fun onPageFailed(page: String, index: Int)

    /**
     * The page's rewarded ad gave the user [amount].
     */
    fun onRewardEarned(page: String, amount: Int) {
    }
}
