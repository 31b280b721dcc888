package group.deny.ad.admob

import com.google.android.gms.ads.AdListener

/**
 * The page's interstitial on screen: it closing ends the page.
 */
internal class InterstitialAdCallback(private val delegate: AdDelegateFragment, private val page: String) : AdListener() {
    override fun onAdClosed() {
        delegate.dispatchPageChange(page)
    }
}
