package app.framework.common.app.search.hint

import androidx.lifecycle.ViewModel
import app.framework.common.app.payment.log.createPublishSubject
import com.elritix.data.RecommendRepository
import com.elritix.data.search.SearchDataRepository
import io.reactivex.disposables.CompositeDisposable
import sb.SearchDataSource

class SearchHintViewModel(
    mRepository: SearchDataRepository,
    mRecommendRepository: RecommendRepository
) : ViewModel() {

    val mRepository: SearchDataSource = mRepository
    val disposables = CompositeDisposable()
    val historySubject = createPublishSubject("create(...)")
    val recommendSubject = createPublishSubject("create(...)")

    init {
        refresh()
    }

    public override fun onCleared() {
        disposables.e()
    }

    fun refresh() {
        // History is capped at 10 entries. Errors are dropped rather than passed on, so a failed
        // load never terminates either subject.
        val history = mRepository.searchHistory(10).toObservable()
            .subscribe(
                { data -> historySubject.onNext(data) },
                { }
            )

        val recommend = mRepository.recommendKeywords().toObservable()
            .subscribe(
                { data -> recommendSubject.onNext(data) },
                { }
            )

        // Both subscriptions are kept so onCleared can dispose them. Each refresh adds two more.
        disposables.c(history)
        disposables.c(recommend)
    }
}
