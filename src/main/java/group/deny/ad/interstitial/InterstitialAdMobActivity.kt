/*
 * Shows the ad cached for the single page key passed in the intent extra AD_PAGE_KEY. onCreate
 * reads that key and registers this activity as a callback on the delegate. onStart asks the
 * delegate's AdManager for the cached ad of that page. It shows the ad either as a rewarded ad
 * with server-side verification data or as an interstitial. When the callback reports that the
 * page "plug_screen" has closed, the activity finishes itself.
 */
package group.deny.ad.interstitial

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.ads.rewarded.ServerSideVerificationOptions
import group.deny.ad.admob.AdDelegateFragment
import group.deny.ad.admob.AdDelegateHolder
import group.deny.ad.admob.AdInteractionCallback
import group.deny.ad.admob.AdLoadResult
import group.deny.ad.admob.AdManager
import group.deny.ad.admob.InterstitialAdCallback
import group.deny.ad.admob.LoadingState
import group.deny.ad.admob.RewardEarnedListener
import group.deny.ad.admob.RewardedAdCallback
import group.deny.ad.manager.AdmobManager
import group.deny.ad.core.AdConfig

class InterstitialAdMobActivity : AppCompatActivity(), AdInteractionCallback {

    /**
     * Set in onCreate from the intent. It becomes an empty string when the extra is missing.
     */
    private var adPageKey: String = ""

    private val adDelegate =
        AdDelegateHolder(this, { arrayListOf(adPageKey) })

    @Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        intent?.let { intent ->
            adPageKey = intent.getStringExtra(AD_PAGE_KEY) ?: ""
        }
        adDelegate.value.addCallback(this)
    }

    override fun onStart() {
        super.onStart()
        val delegate: AdDelegateFragment = adDelegate.value
        val page = adPageKey
        val manager: AdManager = delegate.adManager
        // 展示该页面已加载好的广告
        when (val result = manager.consumeAdByPage2(page, true)) {
            is AdLoadResult.CachedRewardedAd -> {
                val rewardedAd = result.ad
                if (rewardedAd != null) {
                    // 激励广告的服务端校验参数
                    val builder = ServerSideVerificationOptions.Builder()
                    // The user id and the page key travel with the reward for server-side
                    // checking.
                    builder.setUserId(AdmobManager.store.userId().toString())
                    builder.setCustomData(page)
                    rewardedAd.setServerSideVerificationOptions(builder.build())
                    val contentCallback = RewardedAdCallback(delegate, page)
                    // The ad is shown on the delegate's activity, found through requireActivity,
                    // with a listener bound to the same delegate and page.
                    rewardedAd.show(delegate.requireActivity(), RewardEarnedListener(delegate, page, contentCallback))
                }
            }
            is AdLoadResult.CachedInterstitialAd -> {
                val interstitialAd = result.ad
                if (interstitialAd != null) {
                    interstitialAd.setAdListener(InterstitialAdCallback(delegate, page))
                    interstitialAd.show()
                }
                // Runs even when the interstitial is null. The rewarded branch makes no such call.
                delegate.decrementAdConfigShowNum(page)
            }
            else -> {}
        }
    }

    override fun onLoadingStateChanged(loadingState: LoadingState) {
    }

    override fun onLoadingChanged(loadingState: LoadingState) {
    }

    override fun onConfigsUpdated(configs: Map<String, AdConfig>) {
    }

    override fun onPageClosed(page: String) {
        // Only this page key ends the activity; closing any other page leaves it open.
        if (page == "plug_screen") {
            finish()
        }
    }

    override fun onPageFailed(page: String, index: Int) {
    }

    companion object {
        const val AD_PAGE_KEY = "ad_page_key"
    }
}
