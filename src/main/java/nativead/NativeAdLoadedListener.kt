/*
 * When the ad SDK hands over a native ad, stores it in the shared load result, then marks that
 * result loaded.
 */
package nativead

import com.google.android.gms.ads.formats.UnifiedNativeAd
import group.deny.ad.admob.AdLoadResult
import group.deny.ad.admob.LoadingState

/**
 * Keeps the loaded native ad in [loadResult].
 */
class NativeAdLoadedListener(
    cacheKey: String,
    private val loadResult: AdLoadResult.CachedNativeAd
) : UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {
    override fun onUnifiedNativeAdLoaded(ad: UnifiedNativeAd) {
        // The ad is stored before the state change, so anything reacting to LOADED finds it
        // already set.
        loadResult.ad = ad
        loadResult.notifyState(LoadingState.LOADED)
    }
}
