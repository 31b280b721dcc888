/*
 * Loads what the search hint screen shows: at creation and on each refresh it reads search history
 * (passing 10) and the "search_hint" recommendations, and pushes each result into a
 * BehaviorSubject. Observers therefore get the latest value as soon as they subscribe. onCleared
 * disposes both load subscriptions, while deleteHistory runs ReaderRunnable on the io scheduler.
 */
package app.framework.common.app.search.hint

import androidx.lifecycle.ViewModel
import app.framework.common.app.reader.ReaderRunnable
import app.model2.RecommendResult
import app.util2.fetchBooksWithLimit
import com.elritix.data.RecommendRepository
import com.elritix.data.search.SearchDataRepository
import io.reactivex.Completable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.BehaviorSubject
import source.SearchDataSource

class SearchHintViewModel(
    mRepository: SearchDataRepository,
    private val mRecommendRepository: RecommendRepository
) : ViewModel() {

    val mRepository: SearchDataSource = mRepository
    /** The same repository under the name ReplyTask reads. */
    val repository: SearchDataSource get() = mRepository
    val disposables = CompositeDisposable()
    val historySubject = BehaviorSubject.create<List<String>>()
    val recommendSubject = BehaviorSubject.create<RecommendResult>()

    init {
        refresh()
    }

    public override fun onCleared() {
        disposables.dispose()
    }

    fun refresh() {
        // The empty error handler ignores failures, so the subject keeps its previous value, or
        // has none yet.
        val history = mRepository.searchHistory(10).toObservable()
            .subscribe(
                { data -> historySubject.onNext(data) },
                { }
            )

        val recommend = mRecommendRepository.fetchBooksWithLimit("search_hint").toObservable()
            .subscribe(
                { data -> recommendSubject.onNext(data) },
                { }
            )

        // Each refresh call adds two more subscriptions, which onCleared cancels.
        disposables.add(history)
        disposables.add(recommend)
    }

    /** Removes keyword from the history, off the main thread; the history then shows it gone. */
    fun deleteHistory(keyword: String) {
        // This subscription is not added to disposables, so clearing the view model does not stop
        // it.
        Completable.fromAction(ReaderRunnable(this, keyword, 1))
            .subscribeOn(Schedulers.io())
            .subscribe()
    }
}
