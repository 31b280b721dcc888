/*
 * Fetches retain info at most once per calendar day per user and hands it out a single time.
 * requestAction skips the fetch when the per-user "last_retain_time_" preference falls today,
 * otherwise stores the fetched info and its available flag. takeRetainInfo stamps that preference,
 * then returns the info only when available and clears both fields. Subscriptions live in one
 * CompositeDisposable.
 */
package app.framework.common.ui.payment.retain

import android.text.format.DateUtils

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import group.deny.english.injection.RepositoryProvider

import io.reactivex.disposables.CompositeDisposable

import model.RetainInfo

class RetainViewModel : ViewModel() {

    @Suppress("UNCHECKED_CAST")
    class Factory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            when {
                modelClass.isAssignableFrom(RetainViewModel::class.java) -> {
                    return RetainViewModel() as T
                }
                else -> throw ClassCastException("not a valid class")
            }
        }
    }

    private val repository = RepositoryProvider.getPurchaseRepo()
    private val disposables = CompositeDisposable()

    var retainInfo: RetainInfo? = null // null means no need to show

    var retainAvailable: Boolean = true // Retain Info's available

    fun requestAction() {
        val preferenceStore = repository.coreStore.preferences
        val lastShowRetainTime = preferenceStore.getLong("last_retain_time_" + repository.coreStore.userId)

        if (DateUtils.isToday(lastShowRetainTime)) {
            return  // Already shown today
        }

        // Drops any earlier pending request, so only the newest response can overwrite retainInfo
        // and retainAvailable.
        disposables.clear()
        val disposable = repository.getRetainInfo()
                .doOnSuccess {
                    retainInfo = it
                    retainAvailable = it.available
                }
                .subscribe()
        disposables.add(disposable)
    }

    fun takeRetainInfo(): RetainInfo? {
        val info = retainInfo
        if (info != null) {
            val preferenceStore = repository.coreStore.preferences
            // The stamp is written even when retainAvailable is false, so requestAction skips
            // fetching for the rest of the day.
            preferenceStore.putLong(System.currentTimeMillis(), "last_retain_time_" + repository.coreStore.userId)
        }

        return if (info == null || !retainAvailable) {
            retainInfo = null
            null
        } else {
            retainInfo = null
            // A later take returns null until a new fetch sets both fields again.
            retainAvailable = false
            info
        }
    }

    override fun onCleared() {
        disposables.clear()
    }
}
