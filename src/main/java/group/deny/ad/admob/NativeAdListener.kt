package group.deny.ad.admob

import com.google.android.gms.ads.AdListener

/**
 * Marks [loadResult] failed when the native ad does not load (NativeAdLoadedListener takes the loaded one).
 */
class NativeAdListener(
    cacheKey: String,
    manager: AdManager,
    private val loadResult: AdLoadResult.CachedNativeAd
) : AdListener() {
    override fun onAdFailedToLoad(errorCode: Int) {
        loadResult.notifyState(LoadingState.FAILED)
    }
}
