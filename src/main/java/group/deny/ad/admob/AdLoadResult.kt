package group.deny.ad.admob

import android.text.format.DateUtils
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.formats.UnifiedNativeAd
import com.google.android.gms.ads.rewarded.RewardedAd

/**
 * An ad loaded for an ad unit (cacheKey), kept until shown: loading until the SDK answers, then
 * ready, or failed. A loaded ad is kept for an hour; a failed one is dropped at once.
 */
sealed class AdLoadResult(val cacheKey: String) {
    var state = LoadingState.LOADING
        private set
    private var loadedAt = 0L

    fun notifyState(state: LoadingState) {
        this.state = state
        if (state == LoadingState.LOADED) {
            loadedAt = System.currentTimeMillis()
        }
    }

    fun isReady(): Boolean = state == LoadingState.LOADED

    fun isExpired(): Boolean = state == LoadingState.FAILED ||
        (state == LoadingState.LOADED && System.currentTimeMillis() - loadedAt >= DateUtils.HOUR_IN_MILLIS)

    class CachedRewardedAd(cacheKey: String) : AdLoadResult(cacheKey) {
        var ad: RewardedAd? = null
    }

    class CachedInterstitialAd(cacheKey: String) : AdLoadResult(cacheKey) {
        var ad: InterstitialAd? = null
    }

    class CachedNativeAd(cacheKey: String) : AdLoadResult(cacheKey) {
        var ad: UnifiedNativeAd? = null
    }

    class CachedBannerAd(cacheKey: String) : AdLoadResult(cacheKey) {
        var ad: AdView? = null
    }
}
