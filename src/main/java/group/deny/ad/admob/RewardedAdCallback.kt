package group.deny.ad.admob

/**
 * The page's rewarded ad on screen: it closing, or failing to show, ends the page.
 */
internal class RewardedAdCallback(private val delegate: AdDelegateFragment, private val page: String) {
    fun onAdDismissed() {
        delegate.dispatchPageChange(page)
    }

    fun onAdFailedToShow(errorCode: Int) {
        delegate.dispatchPageChange(page)
    }
}
