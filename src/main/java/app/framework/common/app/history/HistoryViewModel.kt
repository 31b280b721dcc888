package app.framework.common.app.history

import androidx.lifecycle.ViewModel
import app.bookshelf.AppHelpers
import app.framework.common.app.payment.log.createPublishSubject
import com.elritix.data.BookDataRepository

class HistoryViewModel(val bookRepository: BookDataRepository) : ViewModel() {
    val disposables = io.reactivex.disposables.a()
    val subject = createPublishSubject("create(...)")
    val stateSubject = AppHelpers.createSubject("create(...)")

    /**
     * Loading starts as soon as the view model is created.
     */
    init {
        requestHistory()
    }

    public override fun onCleared() {
        disposables.e()
    }

    /**
     * Each emitted history list is forwarded to subject. Each call adds a new subscription to
     * disposables.
     */
    fun requestHistory() {
        val subscribe = bookRepository.bookHistorys
            .doOnNext { subject.onNext(it) }
            .subscribe()
        disposables.c(subscribe)
    }
}
