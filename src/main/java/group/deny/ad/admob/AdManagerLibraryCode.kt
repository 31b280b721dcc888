// Out of the build (build-excludes.txt): the first commit's text of AdManager.loadAd, verbatim. Its native branch
// inlined the AdMob SDK's AdLoader.Builder internals (forNativeAd, withAdListener, withNativeAdOptions and build with
// their RemoteException logging) and its banner branch AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize; the
// built AdManager.kt calls the SDK's public API instead (AdLoader.Builder, AdSize).
package group.deny.ad.admob

import android.os.RemoteException
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.internal.client.zzfl
import com.google.android.gms.internal.ads.zzbdl
import com.google.android.gms.internal.ads.zzbnc
import com.google.android.gms.internal.ads.zzbqr
import com.google.android.gms.internal.ads.zzbyt
import com.google.android.gms.internal.ads.zzbza
import f5.s_2
import m5.h0_2
import m5.l3_2
import m5.q_2
import m5.w2_2
import m5.x2_2
import nativead.NativeAdLoadedListener

/**
 * Loads one ad for a page into adCache under the ad unit id (cacheKey). The page picks the format,
 * and each format has its own cap on how many entries one unit may keep. An entry is added before
 * the SDK answers, so calls made while a load is running already count it.
 */
class AdManager {

    /**
     * Load ad
     */
    fun loadAd(page: String, cacheKey: String) {
        // The rewarded pages go straight to loadRewardedAd. The native, banner and interstitial
        // pages share the same flow: prune expired entries, check the cap, add an entry, then
        // request. Any other page falls through to the lookup in adConfigList at the end.
        when (page) {
            "reward_item_list", "chapter_end", "h5_rewarded1", "h5_rewarded2", "h5_rewarded3", "h5_rewarded4", "h5_rewarded5", "h5_rewarded6", "h5_rewarded7", "h5_rewarded8", "h5_rewarded9", "h5_rewarded10", "check_in" -> {
                loadRewardedAd(cacheKey)
            }
            "reader_fullscreen_native" -> {
                // The unit's list is created on first use. Expired entries, meaning failed ones or
                // loaded ones older than an hour (AdLoadResult.isExpired), are removed before the
                // count, so they never block a new load.
                val adResults = adCache.getOrPut(cacheKey) { mutableListOf() }
                adResults.removeAll { it.isExpired() }
                // At most three native entries, loading or ready, are kept per unit. For example,
                // with three kept, a fourth call returns without requesting anything.
                if (adResults.size > 2) {
                    return
                }
                // The entry starts as LOADING. NativeAdLoadedListener and NativeAdListener later
                // move it to LOADED or FAILED.
                val adResult = AdLoadResult.CachedNativeAd(cacheKey)
                adResults.add(adResult)
                val builder = s_2.a_2()
                builder.a = true
                val videoOptions: s_2 = s_2(builder)
                // When context is not initialized, no request is made.
                if (::context.isInitialized) {
                    val adLoaderBuilder =
                        m5.k_2(q_2.f.b, context, cacheKey, zzbnc()).d(context, false) as h0_2
                    // Each builder step catches its own RemoteException. A failing step is
                    // reported and skipped, and the steps after it still run.
                    try {
                        adLoaderBuilder.zzk(
                            zzbqr(
                                NativeAdLoadedListener(
                                    cacheKey,
                                    adResult
                                )
                            )
                        )
                    } catch (e: RemoteException) {
                        zzbza.zzk("Failed to add google native ad listener", e)
                    }
                    // NativeAdListener only marks the entry FAILED when the load fails. The loaded
                    // ad arrives through NativeAdLoadedListener above.
                    val adListener = NativeAdListener(
                        cacheKey,
                        this,
                        adResult
                    )
                    try {
                        adLoaderBuilder.zzl(l3_2(adListener))
                    } catch (e: RemoteException) {
                        zzbza.zzk("Failed to set AdListener.", e)
                    }
                    try {
                        adLoaderBuilder.zzo(
                            zzbdl(
                                4,
                                false,
                                -1,
                                false,
                                1,
                                zzfl(videoOptions),
                                false,
                                0,
                                0,
                                false
                            )
                        )
                    } catch (e: RemoteException) {
                        zzbza.zzk("Failed to specify native ad options", e)
                    }
                    // If building throws, a loader is still created in the catch branch, so
                    // adLoader always has a value and the request below is still made.
                    val adLoader = try {
                        f5.d_2(context, adLoaderBuilder.zze())
                    } catch (e: RemoteException) {
                        zzbza.zzh("Failed to build AdLoader.", e)
                        f5.d_2(context, w2_2(x2_2()))
                    }
                    // Fetch ad by preload cache key
                    adLoader.a(f5.e_2(f5.e_2.a_2()))
                }
            }
            "bookshelf_banner", "mine_banner", "home_banner", "reader_bottom" -> {
                // Banners follow the same rule as native ads: prune expired entries, then keep at
                // most three per unit.
                val adResults = adCache.getOrPut(cacheKey) { mutableListOf() }
                adResults.removeAll { it.isExpired() }
                if (adResults.size > 2) {
                    return
                }
                val adResult = AdLoadResult.CachedBannerAd(cacheKey)
                adResults.add(adResult)
                // The shared banner state turns LOADING before the request. BannerAdListener later
                // sets it to LOADED or FAILED and stores the view in the entry.
                bannerLoadingState.i(LoadingState.LOADING)
                val adView = AdView(context).apply {
                    // Despite its name, screenWidthDp holds pixels. Dividing by density gives the
                    // width in dp, for example 1080 px at density 2.75 gives 392.
                    val screenWidthDp = this@AdManager.context.resources.displayMetrics.widthPixels
                    val density = this@AdManager.context.resources.displayMetrics.density
                    val screenWidth = (screenWidthDp / density).toInt()
                    setAdSize(
                        zzbyt.zzc(
                            this@AdManager.context,
                            screenWidth,
                            50,
                            0
                        ).apply {
                            d = true
                        }
                    )
                    // The cache key doubles as the AdMob ad unit id.
                    setAdUnitId(cacheKey)
                }
                adView.b()
                adView.setAdListener(
                    BannerAdListener(
                        cacheKey,
                        adResult,
                        adView,
                        this
                    )
                )
                adView.a(f5.e_2(f5.e_2.a_2()))
            }
            "h5_interstitial1", "h5_interstitial2", "h5_interstitial3", "h5_interstitial4", "h5_interstitial5", "h5_interstitial6", "h5_interstitial7", "h5_interstitial8", "h5_interstitial9", "h5_interstitial10", "plug_screen" -> {
                // Interstitials allow only one live entry per unit. Any entry that is still
                // loading, or loaded within the hour, makes this call return.
                val adResults = adCache.getOrPut(cacheKey) { mutableListOf() }
                adResults.removeAll { it.isExpired() }
                if (adResults.size > 0) {
                    return
                }
                val adResult = AdLoadResult.CachedInterstitialAd(cacheKey)
                adResults.add(adResult)
                o5.a_2.load(
                    context,
                    cacheKey,
                    f5.e_2(f5.e_2.a_2()),
                    InterstitialLoadCallback(
                        adResult,
                        cacheKey
                    )
                )
            }
            else -> {
                // Unknown pages use the first config for this page whose adType is 2 (rewarded),
                // and load its cacheKey. When there is no such config, nothing is loaded.
                adConfigList.find { config -> page == config.page && config.adType == 2 }?.let {
                    loadRewardedAd(it.cacheKey)
                }
            }
        }
    }
}
