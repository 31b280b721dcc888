/*
 * Debounces exposure analytics for home-screen items. Each start call schedules a one-second
 * RxJava timer per item id, and a cancel before it fires disposes that timer, so the tick never
 * runs. Books, recommendations, banners and messages each pair an id set with a map of pending
 * timers keyed by id. Any id in a set makes later calls for it return at once. Every timer also
 * sits in one CompositeDisposable that is cleared with the view model.
 */
package app.framework.common.app.home

import androidx.lifecycle.ViewModel
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import io.reactivex.Observable

class SensorsAnalyticsViewModel : ViewModel() {
    /**
     * Holds every pending timer so onCleared can dispose them all; removing a timer from it also
     * disposes that timer.
     */
    private val disposables = CompositeDisposable()

    /** 封面处理 */
    val bookIds = hashSetOf<String>() // 视为已曝光 需要曝光的book ids
    /**
     * Holds at most one pending timer per book id, and startOrCancelTopTagBookShowTimer uses the
     * same map, so both methods share one key space.
     */
    val bookTimers = hashMapOf<String, Disposable>() // 对需要曝光的book做定时

    /** 推荐 */
    val recommendIds = hashSetOf<String>()
    val recommendTimers = hashMapOf<String, Disposable>()

    /** Banner */
    val bannerIds = hashSetOf<String>()
    val bannerTimers = hashMapOf<String, Disposable>()

    /** 消息 */
    val messageIds = hashSetOf<String>()
    val messageTimers = hashMapOf<String, Disposable>()

    override fun onCleared() {
        // Disposes every pending timer, so no tick fires after the view model is cleared.
        disposables.clear()
        bookIds.clear()
        bookTimers.clear()
        recommendTimers.clear()
        recommendIds.clear()
    }

    /**
     * 添加对需要曝光的书籍定时统计或取消
     * @param sensorData 封面曝光时相关字段
     */
    fun startOrCancelBookShowTimer(start: Boolean, page: String, sensorData: ItemSensorData) {
        val key = sensorData.bookId
        // Example: a start for id "7" at 0 ms, a second start at 300 ms that returns at the next
        // check, and a cancel at 600 ms leave no tick run; without the cancel the tick runs at
        // 1000 ms.
        if (bookIds.contains(key)) return
        if (start) {
            if (bookTimers[key] != null) return
            // The tick receives this view model and the key along with the item's data.
            val timer = Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(BookItemShowTick(sensorData, page, this, key))
            bookTimers[key] = timer
            disposables.add(timer)
        } else {
            // Cancelling an id with no pending timer does nothing.
            bookTimers.remove(key)?.also(disposables::remove)
        }
    }

    /**
     * 添加对需要曝光的Banner定时统计或取消
     */
    fun startBannerShowTimer(bannerType: String, bannerId: String, bannerPosition: String,
                             start: Boolean, eventId: String, groupId: String) {
        val key = bannerId
        if (bannerIds.contains(key)) return
        if (start) {
            if (bannerTimers[key] != null) return
            val timer = Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(BannerShowTimerTick(bannerType, bannerId,
                    bannerPosition, eventId, groupId, this))
            bannerTimers[key] = timer
            disposables.add(timer)
        } else {
            bannerTimers.remove(key)?.also(disposables::remove)
        }
    }

    /**
     * 添加对需要曝光的消息私信定时统计或取消
     */
    fun startOrCancelMessageShowTimer(start: Boolean, messageId: String, messageType: String,
                                      lastEffectiveMessageId: String?, isGroup: Boolean, isOfficial: Boolean) {
        val key = messageId
        if (messageIds.contains(key)) return
        if (start) {
            if (messageTimers[key] != null) return
            val timer = Observable.timer(1000, TimeUnit.MILLISECONDS).subscribe(MessageShowTimerTick(messageId,
                    messageType, lastEffectiveMessageId, isGroup, isOfficial, this))
            messageTimers[key] = timer
            disposables.add(timer)
        } else {
            messageTimers.remove(key)?.also(disposables::remove)
        }
    }

    /** 添加对需要曝光的Top标签书籍定时统计或取消 */
    fun startOrCancelTopTagBookShowTimer(page: String, bookId: String, tag: String, start: Boolean) {
        // This method skips the id-set check, so entries in bookIds do not block it. A start while
        // a timer exists does nothing, and so does a cancel when none exists.
        if (bookTimers[bookId] == null) {
            if (start) {
                val timer =
                    Observable.timer(1000, TimeUnit.MILLISECONDS)
                        .subscribe(TopTagBookShowTick(page, bookId, tag, this))
                bookTimers[bookId] = timer
                disposables.add(timer)
            }
        } else if (!start) {
            bookTimers.remove(bookId)?.also(disposables::remove)
        }
    }

    /**
     * 添加对需要曝光的推荐1秒后定时统计或取消
     */
    fun startRecommendShowTimer(recommendId: String, page: String, position: Int, start: Boolean) {
        val key = recommendId
        if (recommendIds.contains(key)) return
        if (start) {
            if (recommendTimers[key] != null) return
            val timer =
                Observable.timer(1000, TimeUnit.MILLISECONDS)
                    .subscribe(RecommendShowTimerTick(recommendId, page, position, this))
            recommendTimers[key] = timer
            disposables.add(timer)
        } else {
            recommendTimers.remove(key)?.also(disposables::remove)
        }
    }
}
