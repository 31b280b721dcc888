package id

import io.reactivex.Scheduler
import io.reactivex.android.schedulers.AndroidSchedulers

object SchedulerProvider {
    @JvmStatic
    fun mainThread(): Scheduler = AndroidSchedulers.mainThread()
}

/** The same schedulers under the name some screens use. */
typealias UiSchedulers = SchedulerProvider
