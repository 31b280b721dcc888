package app.framework.common.app.ranking

import androidx.lifecycle.ViewModel
import com.elritix.data.RankDataRepository
import com.elritix.domain.model.RankingTab
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import repository.RankRepository
import result.ApiResult

class RankingTabViewModel(repository: RankDataRepository) : ViewModel() {

    private val disposables = CompositeDisposable()

    val repository: RankRepository = repository

    /** The ranking tab groups: loading, then the (cached, then fresh) groups, empty or an error. */
    val subject: BehaviorSubject<ApiResult<List<RankingTab>>> = BehaviorSubject.create()

    override fun onCleared() {
        disposables.dispose()
    }

    init {
        // Assigned before loadTabs, which emits on this subject at once.
        loadTabs()
    }

    fun loadTabs() {
        // An initial result reaches observers before the request starts.
        subject.onNext(ApiResult.loading())
        // First stage maps the tab list to a result; the next maps errors to one.
        // Each call adds another subscription; all are held until onCleared disposes them.
        disposables.add(
            repository.listRankingTabWithCache2(null)
                .map(RankingTabViewModelRequestRankingTabListSubscribe1)
                .onErrorReturn(RankingTabViewModelRequestRankingTabListSubscribe2)
                .subscribe(RankingTabViewModelRequestRankingTabListSubscribe3(this))
        )
    }
}
