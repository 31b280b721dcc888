package group.deny.ad.admob

import android.content.Context
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import app.framework.common.ui.reader.end.ValueConsumer
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.VideoOptions
import com.google.android.gms.ads.formats.NativeAdOptions
import com.google.android.gms.ads.rewarded.RewardedAd
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback
import group.deny.ad.manager.AdmobManager
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.functions.Functions
import io.reactivex.internal.operators.flowable.FlowableDoOnEach
import io.reactivex.internal.subscribers.LambdaSubscriber
import nativead.NativeAdLoadedListener
import group.deny.ad.core.AdConfig

/**
 * Lifecycle observer that keeps a list of load results for each ad unit key. Config updates
 * rebuild the page-to-key maps and start preloads. Pages then take ready ads through
 * consumeAdByPage2, which starts a new load once the list for that key is empty. The companion's
 * instance is the one shared object.
 */
class AdManager : DefaultLifecycleObserver {

    /**
     * Set to true after each config emission has been applied, including an empty one, so
     * observers know the page lookups are filled.
     */
    val adConfigsReady: MutableLiveData<Boolean> = MutableLiveData<Boolean>()

    /**
     * Shared by every rewarded ad unit, so the latest load to start, fail or finish sets the value
     * seen by observers.
     */
    val rewardedLoadingState: MutableLiveData<LoadingState> = MutableLiveData<LoadingState>()

    /**
     * Set to LOADING when a banner request starts, and to FAILED when consumeAdByPage2 finds no
     * key for a page.
     */
    val bannerLoadingState: MutableLiveData<LoadingState> = MutableLiveData<LoadingState>()

    /**
     * Must be set through initContextIfNeeded before a load. The native branch checks it, but the
     * banner, interstitial and rewarded paths read it directly.
     */
    lateinit var context: Context

    val disposables = CompositeDisposable()

    /**
     * Maps a page name to its ad unit key and is rebuilt from each config list. A page listed
     * twice keeps the key of its last entry.
     */
    val pageAdKeys = mutableMapOf<String, String>()

    /**
     * Maps an ad unit key to its pending and loaded results. Expired entries are pruned on each
     * access before any count is checked.
     */
    val adCache = mutableMapOf<String, MutableList<AdLoadResult>>()

    var adConfigList: List<AdConfig> = emptyList()

    /**
     * Maps a page to its full config and is rebuilt together with pageAdKeys.
     */
    val adConfigs: MutableMap<String, AdConfig> by lazy { mutableMapOf() }

    /**
     * Kept so that the next call to observeAdConfigsChange can drop the previous subscription from
     * disposables.
     */
    var configSubscription: LambdaSubscriber<*>? = null

    /**
     * onCreate compares this with the store's version to decide whether to subscribe again.
     */
    var lastConfigVersion = INITIAL_STATE

    /**
     * Set once, from the first screen that uses ads; loads need it.
     */
    fun initContextIfNeeded(context: Context) {
        // Later calls are ignored, so the first context passed in is kept for the life of this
        // object.
        if (!::context.isInitialized) {
            this.context = context
        }
    }

    /**
     * Subscribes only when the store version differs from the last one seen. Starting from 0, a
     * store version of 3 subscribes and records 3, and a later onCreate that still sees 3 does
     * nothing.
     */
    override fun onCreate(owner: LifecycleOwner) {
        // Re-subscribe when the store's version changes
        AdmobManager.store.version().let { version ->
            if (version != lastConfigVersion) {
                lastConfigVersion = version
                observeAdConfigsChange()
            }
        }
    }

    override fun onStart(owner: LifecycleOwner) {}
    override fun onResume(owner: LifecycleOwner) {}
    override fun onPause(owner: LifecycleOwner) {}
    override fun onStop(owner: LifecycleOwner) {}
    override fun onDestroy(owner: LifecycleOwner) {}

    /**
     * Get ad results by page
     *
     * @return ad result
     */
    fun consumeAdByPage2(page: String, consumed: Boolean): AdLoadResult? {
        // A page with no config entry, or with an empty key, reports FAILED on both state fields
        // and returns null without loading.
        val cacheKey = pageAdKeys[page]
        if (cacheKey.isNullOrEmpty()) {
            rewardedLoadingState.setValue(LoadingState.FAILED)
            bannerLoadingState.setValue(LoadingState.FAILED)
            return null
        }
        // If the key has no cache list, a fresh list is used that is not stored. It is empty, so a
        // load starts below.
        val results = adCache[cacheKey] ?: mutableListOf()
        results.removeAll { it.isExpired() }
        // Picks the most recently added entry that is ready, after expired entries have been
        // dropped.
        val adResult = results.findLast { it.isReady() }
        // When consumed is false, the result stays cached and can be returned again. When it is
        // true, the result is removed so the next call gets a different one.
        if (consumed && adResult != null) {
            results.remove(adResult)
        }
        // A load starts only when nothing is left, ready or pending. For example, consuming the
        // only ready banner empties the list and triggers a reload.
        if (results.isEmpty()) {
            loadAd(page, cacheKey)
        }
        return adResult
    }

    /**
     * Load ad
     */
    fun loadAd(page: String, cacheKey: String) {
        // Chooses the ad format from the page name. Each branch prunes expired entries and caps
        // how many results can queue under one key. It then adds a placeholder result that its
        // listener fills in later.
        when (page) {
            "reward_item_list", "chapter_end", "h5_rewarded1", "h5_rewarded2", "h5_rewarded3", "h5_rewarded4", "h5_rewarded5", "h5_rewarded6", "h5_rewarded7", "h5_rewarded8", "h5_rewarded9", "h5_rewarded10", "check_in" -> {
                loadRewardedAd(cacheKey)
            }
            "reader_fullscreen_native" -> {
                val adResults = adCache.getOrPut(cacheKey) { mutableListOf() }
                adResults.removeAll { it.isExpired() }
                // Up to three native results can be held per key. A call made while three are
                // present returns without loading.
                if (adResults.size > 2) {
                    return
                }
                // The placeholder is added before the request, so repeated calls made while the
                // load is in flight count it toward the cap.
                val adResult = AdLoadResult.CachedNativeAd(cacheKey)
                adResults.add(adResult)
                val builder = VideoOptions.Builder()
                builder.setStartMuted(true)
                val videoOptions: VideoOptions = builder.build()
                // Without a context, the placeholder stays in the cache but no request is made.
                if (::context.isInitialized) {
                    // The cache key is passed as the ad unit id, so each unit keeps its own cache
                    // list.
                    val adLoaderBuilder =
                        AdLoader.Builder(context, cacheKey)
                    adLoaderBuilder.forUnifiedNativeAd(
                        NativeAdLoadedListener(
                            cacheKey,
                            adResult
                        )
                    )
                    val adListener = NativeAdListener(
                        cacheKey,
                        this,
                        adResult
                    )
                    adLoaderBuilder.withAdListener(adListener)
                    adLoaderBuilder.withNativeAdOptions(
                        NativeAdOptions.Builder().setVideoOptions(videoOptions).build()
                    )
                    val adLoader = adLoaderBuilder.build()
                    // Fetch ad by preload cache key
                    adLoader.loadAd(AdRequest.Builder().build())
                }
            }
            "bookshelf_banner", "mine_banner", "home_banner", "reader_bottom" -> {
                val adResults = adCache.getOrPut(cacheKey) { mutableListOf() }
                adResults.removeAll { it.isExpired() }
                if (adResults.size > 2) {
                    return
                }
                val adResult = AdLoadResult.CachedBannerAd(cacheKey)
                adResults.add(adResult)
                bannerLoadingState.setValue(LoadingState.LOADING)
                val adView = AdView(context).apply {
                    // The value is in pixels, and dividing by density gives dp. For example, 1080
                    // px at density 2.75 gives 392 dp, the width used for the anchored adaptive
                    // size.
                    val screenWidthDp = this@AdManager.context.resources.displayMetrics.widthPixels
                    val density = this@AdManager.context.resources.displayMetrics.density
                    val screenWidth = (screenWidthDp / density).toInt()
                    setAdSize(
                        AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
                            this@AdManager.context,
                            screenWidth
                        )
                    )
                    setAdUnitId(cacheKey)
                }
                adView.pause()
                adView.setAdListener(
                    BannerAdListener(
                        cacheKey,
                        adResult,
                        adView,
                        this
                    )
                )
                adView.loadAd(AdRequest.Builder().build())
            }
            "h5_interstitial1", "h5_interstitial2", "h5_interstitial3", "h5_interstitial4", "h5_interstitial5", "h5_interstitial6", "h5_interstitial7", "h5_interstitial8", "h5_interstitial9", "h5_interstitial10", "plug_screen" -> {
                val adResults = adCache.getOrPut(cacheKey) { mutableListOf() }
                adResults.removeAll { it.isExpired() }
                // Only one interstitial entry, pending or loaded, is allowed per key. A second
                // call does nothing until that entry is consumed or expires.
                if (adResults.size > 0) {
                    return
                }
                val adResult = AdLoadResult.CachedInterstitialAd(cacheKey)
                adResults.add(adResult)
                val interstitialAd = InterstitialAd(context)
                interstitialAd.adUnitId = cacheKey
                interstitialAd.adListener =
                    InterstitialLoadCallback(
                        adResult,
                        cacheKey,
                        interstitialAd
                    )
                interstitialAd.loadAd(AdRequest.Builder().build())
            }
            else -> {
                // Pages not named above load a rewarded ad only when their config has adType 2.
                // Other types and unknown pages do nothing.
                adConfigList.find { config -> page == config.page && config.adType == 2 }?.let {
                    loadRewardedAd(it.cacheKey)
                }
            }
        }
    }

    /**
     * Load rewarded ad
     *
     * @param adUnitId ad unit id
     */
    fun loadRewardedAd(adUnitId: String) {
        // The same single-entry rule as for interstitials applies: any live entry for the unit
        // blocks a new request.
        val adResults = adCache.getOrPut(adUnitId) { mutableListOf() }
        adResults.removeAll { it.isExpired() }
        if (adResults.size > 0) {
            return
        }
        val adResult = AdLoadResult.CachedRewardedAd(adUnitId)
        adResults.add(adResult)
        // The state becomes LOADING only when a request actually starts, not when the call returns
        // early.
        rewardedLoadingState.setValue(LoadingState.LOADING)
        val rewardedAd = RewardedAd(context, adUnitId)
        rewardedAd.loadAd(
            AdRequest.Builder().build(),
            RewardedLoadCallback(
                adUnitId,
                rewardedAd,
                adResult,
                this
            )
        )
    }

    /**
     * Passes the SDK load outcome both to the cached placeholder and to the manager's shared
     * rewarded state.
     */
    class RewardedLoadCallback(
        adUnitId: String,
        private val ad: RewardedAd,
        private val loadResult: AdLoadResult.CachedRewardedAd,
        private val manager: AdManager
    ) :
        RewardedAdLoadCallback() {
        override fun onRewardedAdFailedToLoad(error: Int) {
            super.onRewardedAdFailedToLoad(error)
            // The placeholder is marked FAILED but left in the cache list.
            loadResult.notifyState(LoadingState.FAILED)
            manager.rewardedLoadingState.setValue(LoadingState.FAILED)
        }

        override fun onRewardedAdLoaded() {
            super.onRewardedAdLoaded()
            // The ad is attached before the state changes, so observers reacting to LOADED find it
            // already set.
            loadResult.ad = ad
            loadResult.notifyState(LoadingState.LOADED)
            manager.rewardedLoadingState.setValue(LoadingState.LOADED)
        }
    }

    /**
     * Observe ad config changes and preload ads
     */
    fun observeAdConfigsChange() {
        // Cancel existing subscription if any
        configSubscription?.let { disposables.remove(it) }

        // Emissions are delivered on the main thread, which the LiveData setValue calls in
        // onConfigs require.
        val observeOn = AdmobManager.adsRepository
            .observeConfigs()
            .observeOn(schedulers.SchedulerProvider.mainThread())
        // Both maps are cleared before refilling, so pages dropped from the config lose their key.
        // The ready flag is set once they are filled, even for an empty list.
        val onConfigs = { configs: List<AdConfig> ->
            this@AdManager.adConfigList = configs
            // Build page -> cacheKey map
            this@AdManager.pageAdKeys.clear()
            // Build page -> AdConfig map
            this@AdManager.adConfigs.clear()

            if (configs.isNotEmpty()) {
                this@AdManager.pageAdKeys.putAll(configs.map { ad -> ad.page to ad.cacheKey })
                this@AdManager.adConfigs.putAll(configs.map { ad -> ad.page to ad })
                // Preload each enabled config whose refresh interval has elapsed
                configs.forEach { ad ->
                    val now = System.currentTimeMillis()
                    // For example, with refreshSeconds 60 and a last refresh 90,000 ms ago, 90,000
                    // is at least 60,000, so the ad is due. A refreshSeconds of zero or less
                    // always counts as due.
                    val expired = if (ad.refreshSeconds > 0) {
                        now - ad.lastRefreshMillis >= ad.refreshSeconds * 1000L
                    } else true
                    // Any nonzero enabledFlag allows the preload; only 0 blocks it.
                    val ok = expired && (ad.enabledFlag < 0 || ad.enabledFlag > 0)
                    if (ok) {
                        this@AdManager.loadAd(ad.page, ad.cacheKey)
                    }
                }
            }
            this@AdManager.adConfigsReady.setValue(true)
        }
        // Each emission runs onConfigs through ValueConsumer, while the error, completion and
        // termination slots are no-ops.
        val subscription = FlowableDoOnEach(
            observeOn,
            ValueConsumer(onConfigs, 28),
            Functions.emptyConsumer(),
            Functions.EMPTY_ACTION,
            Functions.EMPTY_ACTION
        ).subscribe() as LambdaSubscriber<*>
        configSubscription = subscription
        // The removal at the start of the next call also disposes this subscription, because
        // CompositeDisposable.remove disposes what it removes.
        disposables.add(subscription)
    }

    companion object {
        /**
         * The version value held before any config subscription has run.
         */
        const val INITIAL_STATE = 0

        /**
         * Created on first access, under a lock, and shared from then on.
         */
        val instance: AdManager by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { AdManager() }
    }
}
