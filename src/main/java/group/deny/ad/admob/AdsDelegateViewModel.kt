package group.deny.ad.admob

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import group.deny.ad.manager.AdmobManager
import io.reactivex.subjects.PublishSubject

/**
 * The ad pages' state behind an AdDelegateFragment: the rewards its rewarded ads gave, and the
 * shows its pages used.
 */
internal class AdsDelegateViewModel(val pages: List<String>) : ViewModel() {
    val rewardSubject: PublishSubject<AdRewardEvent> = PublishSubject.create()

    private val earned = mutableMapOf<String, Int>()

    /**
     * The page's rewarded ad gave [amount]; the setup is fetched again once the page has no show left.
     */
    fun onRewardEarned(page: String, amount: Int) {
        val total = (earned[page] ?: 0) + amount
        earned[page] = total
        val showNum = AdmobManager.adManager.adConfigs[page]?.showNum ?: 0
        rewardSubject.onNext(AdRewardEvent(page, amount, total, showNum <= 1))
    }

    /**
     * Uses one of the page's shows, now.
     */
    fun decrementAdConfigShowNum(page: String) {
        val adConfigs = AdmobManager.adManager.adConfigs
        val config = adConfigs[page] ?: return
        adConfigs[page] = config.copy(showNum = config.showNum - 1, lastShowTime = System.currentTimeMillis())
    }

    class Factory(private val pages: List<String>) : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T = AdsDelegateViewModel(pages) as T
    }
}

/**
 * A reward a page's rewarded ad gave: this ad's amount, what the page gave in all, and whether the
 * setup is to be fetched again.
 */
internal class AdRewardEvent(val page: String, val amount: Int, val totalAmount: Int, val needRefresh: Boolean)
