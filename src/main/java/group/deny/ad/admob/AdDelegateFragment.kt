/*
 * A fragment that relays an ad manager's live data and a view model's reward stream to registered
 * AdInteractionCallback listeners. On attach it marks every argument page as NONE, initializes the
 * manager with the application context, adds it as a lifecycle observer, then subscribes. On
 * detach it drops callbacks, clears the Rx subscription and removes the observer. Callers check
 * readiness, consume ads and decrement show counts through its public methods.
 */
package group.deny.ad.admob

import android.content.Context
import android.text.format.DateUtils
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import group.deny.ad.core.AdRepository
import group.deny.ad.manager.AdmobManager
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

internal class AdDelegateFragment : Fragment() {

    // region 成员变量

    private val disposable by lazy { CompositeDisposable() }
    val adManager by lazy { AdmobManager.adManager }

    /**
     * The factory receives the pages list read from arguments, so those arguments must be set
     * first, as newInstance does.
     */
    internal val viewModel: AdsDelegateViewModel by viewModels { AdsDelegateViewModel.Factory(pages) }
    private val adRepo: AdRepository by lazy {
        AdmobManager.adsRepository
    }

    private val pages: ArrayList<String> by lazy {
        // Without arguments the list is empty, so no page state is seeded.
        arguments?.getStringArrayList("pages") ?: arrayListOf()
    }

    private val pageAdReadyState by lazy { mutableMapOf<String, LoadingState>() }
    private val callbacks = mutableListOf<AdInteractionCallback>()

    // endregion

    // region 生命周期方法

    override fun onAttach(context: Context) {
        super.onAttach(context)
        initPageState()
        initAdManager()

        // Live data observers are bound to this fragment's lifecycle, while the Rx reward
        // subscription is released by hand in onDetach.
        ensureSubscribe()
    }

    override fun onDetach() {
        super.onDetach()
        callbacks.clear()
        // clear() disposes the reward subscription but leaves the container usable, so a later
        // attach can add a new one.
        disposable.clear()
        lifecycle.removeObserver(adManager)

    }
    // endregion

    // region 初始化方法

    private fun initPageState() {
        pages.forEach { page ->
            pageAdReadyState[page] = LoadingState.NONE
        }
    }

    private fun initAdManager() {
        adManager.initContextIfNeeded(requireContext().applicationContext)
        lifecycle.addObserver(adManager)
    }

    private fun ensureSubscribe() {
        adManager.adConfigsReady.observe(this) {
            val configs = adManager.adConfigs
            if (!DateUtils.isToday(adRepo.lastUpdateTime())) {
                AdmobManager.refreshIfNeeded()
            }
            callbacks.forEach { it.onConfigsUpdated(configs) }
        }
        adManager.rewardedLoadingState.observe(this) { state ->
            callbacks.forEach { it.onLoadingStateChanged(state)}
        }
        adManager.bannerLoadingState.observe(this) { state ->
            callbacks.forEach { it.onLoadingChanged(state) }
        }
        val reward = viewModel.rewardSubject
                .hide()
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext { event ->
                    val displayAmount = event.amount.takeIf { it != 0 } ?: event.totalAmount.takeIf { it != 0 } ?: 0

                    callbacks.forEach {
                        it.onRewardEarned(
                            event.page,
                            displayAmount
                        )
                    }
                    if (event.needRefresh) {
                        AdmobManager.refreshIfNeeded()
                    }
                }
                .subscribe()
        disposable.add(reward)
    }

    // endregion

    // region 外部交互方法
    fun hasReadyAd(entryKey: String): Boolean {
        val manager = adManager
        val adKey = manager.pageAdKeys[entryKey]
        // An entry key with no mapped ad key never reports a ready ad.
        if (adKey.isNullOrEmpty()) {
            return false
        }
        // 统计已就绪、已过展示间隔且仍有剩余展示次数的广告
        val readyCount = manager.adCache[adKey]?.count { ad ->
            if (!ad.isReady()) {
                return@count false
            }
            val config = manager.adConfigs[entryKey]
            // Interval is in seconds and lastShowTime in milliseconds: with interval 30 and a show
            // 20000 ms ago, the ad is excluded. A negative showNum still passes.
            config != null &&
                System.currentTimeMillis() - config.lastShowTime >= config.interval * 1000L &&
                config.showNum != 0
        } ?: 0
        return readyCount > 0
    }

    /**
     * 消耗一次广告展示机会
      */
    fun decrementAdConfigShowNum(entryKey: String) {
        viewModel.decrementAdConfigShowNum(entryKey)
    }

    /**
     * 获取广告状态
     */
    internal fun getAdState(page: String): AdLoadResult? {
        return adManager.consumeAdByPage2(page, true)
    }

    // endregion

    // region 回调管理

    fun addCallback(adInteractionCallback: AdInteractionCallback) {
        // Duplicate registrations are ignored, so each callback receives each event once.
        if (!callbacks.contains(adInteractionCallback)) {
            callbacks.add(adInteractionCallback)
        }
    }

    internal fun dispatchPageChange(page: String) {
        callbacks.forEach { it.onPageClosed(page) }
    }

    // endregion

    companion object {
        fun newInstance(pages: ArrayList<String>): AdDelegateFragment {
            return AdDelegateFragment().apply {
                // The pages key must match the one the pages delegate reads.
                arguments = bundleOf(
                    "pages" to pages,
                    "vip_state" to false
                )
            }
        }
    }
}
