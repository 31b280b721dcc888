/*
 * Records one interstitial load's outcome in its cache entry, storing the ad on success.
 */
package group.deny.ad.admob

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.InterstitialAd

/**
 * Keeps [ad] in [loadResult] once it has loaded.
 */
class InterstitialLoadCallback(
    private val loadResult: AdLoadResult.CachedInterstitialAd,
    cacheKey: String,
    private val ad: InterstitialAd
) : AdListener() {
    override fun onAdLoaded() {
        loadResult.ad = ad
        loadResult.notifyState(LoadingState.LOADED)
    }

    /**
     * FAILED makes isExpired true, so the next load for this key drops the entry.
     */
    override fun onAdFailedToLoad(errorCode: Int) {
        loadResult.notifyState(LoadingState.FAILED)
    }
}
