/*
 * Holds process-wide ad state: an AdManager made on first access, plus adsRepository and store,
 * which callers must assign. A PublishSubject turns each refresh request into a config fetch on
 * adsRepository. refreshIfNeeded emits such a request, so adsRepository must be set before it is
 * called.
 */
package group.deny.ad.manager

import android.text.format.DateUtils
import group.deny.ad.admob.AdManager
import group.deny.ad.core.AdAdapter
import group.deny.ad.core.AdConfigVersion
import io.reactivex.subjects.PublishSubject

object AdmobManager {
    var testMode = false

    /**
     * Created on first access and then shared by every caller.
     */
    val adManager: AdManager by lazy {
        AdManager()
    }

    /**
     * Read on each access, so it follows the current value of testMode.
     */
    private val cacheDurationMillis: Long get() = if (testMode) {
        0L // 测试模式下不缓存
    } else {
        DateUtils.HOUR_IN_MILLIS // 缓存有效时长
    }

    private val refreshSubject: PublishSubject<Boolean> = PublishSubject.create()
    lateinit var adsRepository: AdAdapter
    lateinit var store: AdConfigVersion

    init {
        // The subscription is made when the object is created, but adsRepository is read only when
        // a request arrives.
        refreshSubject
            .flatMapCompletable { adsRepository.fetchAdConfigs().ignoreElement() }
            .subscribe()
    }

    fun refreshIfNeeded() {
        // This read throws if adsRepository has not been assigned yet.
        val lastUpdateAt: Long = adsRepository.lastUpdateTime()

        val currentDate = DateUtils.isToday(lastUpdateAt)
        if (currentDate) {
            val isCacheAvailable = (lastUpdateAt + cacheDurationMillis).compareTo(System.currentTimeMillis()) == 1
        }
        // Emits a refresh request on every call.
        refreshSubject.onNext(true)
    }
}
