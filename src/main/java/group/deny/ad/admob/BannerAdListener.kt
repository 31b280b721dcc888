package group.deny.ad.admob

import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdView

/**
 * Keeps [adView] in [loadResult] once its banner has loaded, and reports the banners' load state.
 */
class BannerAdListener(
    cacheKey: String,
    private val loadResult: AdLoadResult.CachedBannerAd,
    private val adView: AdView,
    private val manager: AdManager
) : AdListener() {
    override fun onAdLoaded() {
        loadResult.ad = adView
        loadResult.notifyState(LoadingState.LOADED)
        manager.bannerLoadingState.setValue(LoadingState.LOADED)
    }

    override fun onAdFailedToLoad(errorCode: Int) {
        loadResult.notifyState(LoadingState.FAILED)
        manager.bannerLoadingState.setValue(LoadingState.FAILED)
    }
}
