/*
 * Loads ranking books page by page and publishes each outcome on a PublishSubject.
 * requestRankingList records the page. On page 1 it also cancels earlier requests, empties the
 * collected list and emits loading. Each repository result is mapped by Subscribe1, which appends
 * under a lock. Errors become error results, and Subscribe3 forwards every outcome.
 */
package app.framework.common.app.ranking

import androidx.lifecycle.ViewModel
import com.elritix.data.RankDataRepository
import app.model2.RankBookRaw
import group.deny.app.util.AppUtils.toResolvedError
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import repository.RankRepository
import result.ApiResult

class RankingCategoryViewModel(repository: RankDataRepository) : ViewModel() {
    /**
     * Books from all loaded pages. Guarded by synchronizing on the list itself, because the mapper
     * runs on io threads.
     */
    val rankings = ArrayList<RankBookRaw>()

    private val disposables = CompositeDisposable()

    val repository: RankRepository = repository

    /**
     * A PublishSubject keeps no last value, so only observers subscribed before a result is
     * emitted receive it.
     */
    val subject: PublishSubject<ApiResult<List<RankBookRaw>>>

    /**
     * Read by Subscribe1 to tell an empty first page (empty) from an empty later page (end).
     */
    var page: Int = 1

    override fun onCleared() {
        disposables.dispose()
    }

    init {
        val subject1 = PublishSubject.create<ApiResult<List<RankBookRaw>>>()
        subject = subject1
    }

    /**
     * Loads a page (from 1) of the ranking [rankId]; page 1 starts the list again.
     */
    fun requestRankingList(rankId: Int, page: Int) {
        this.page = page
        if (page == 1) {
            // Clearing disposes earlier page requests, so their results cannot append to the reset
            // list.
            disposables.clear()
            synchronized(rankings) { rankings.clear() }
            subject.onNext(ApiResult.loading())
        }
        // With no observeOn, the mapping and subscriber both run on the io thread and emit from
        // there.
        disposables.add(
            repository.listRankingBook2(PAGE_SIZE, page, null, rankId.toString())
                .subscribeOn(Schedulers.io())
                .map { synchronized(rankings) { RankingCategoryViewModelRequestRankingListSubscribe1(this)(it) } }
                .onErrorReturn { error -> error.toResolvedError().let { ApiResult.error(it.code, it.desc) } }
                .subscribe { result -> RankingCategoryViewModelRequestRankingListSubscribe3(this, PAGE_SIZE)(result) }
        )
    }

    companion object {
        const val PAGE_SIZE = 15
    }
}
