/*
 * Holds the reading history for the history screen. Creating the view model starts loading at
 * once, and each list that the repository emits is pushed into subject, so late subscribers get
 * the latest list. Subscriptions are gathered in disposables and disposed in onCleared.
 */
package app.framework.common.app.history

import androidx.lifecycle.ViewModel
import com.elritix.data.BookDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model2.ReadRecordEntry

class HistoryViewModel(val bookRepository: BookDataRepository) : ViewModel() {
    val disposables = CompositeDisposable()
    /** The reading history, newest first. */
    val subject: BehaviorSubject<List<ReadRecordEntry>> = BehaviorSubject.create()
    /** Emits once a delete of history books has finished. */
    val stateSubject: PublishSubject<Boolean> = PublishSubject.create()

    init {
        requestHistory()
    }

    public override fun onCleared() {
        disposables.dispose()
    }

    fun requestHistory() {
        val subscribe = bookRepository.getBookHistorys()
            .doOnNext { subject.onNext(it) }
            .subscribe()
        // Added to disposables so that onCleared ends the repository stream together with the view
        // model.
        disposables.add(subscribe)
    }
}
