/*
 * Fetches the entries of one feedback thread and posts each result to a subject that the screen
 * observes. A fetch starts at construction, and another starts on each later call to
 * requestFeedListList.
 */
package app.framework.common.app.feedback.detail

import androidx.lifecycle.ViewModel
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import app.util2.toFeedDetailEntry
import com.elritix.common.transform.ExceptionTransform
import io.reactivex.subjects.BehaviorSubject
import model.FeedDetailEntry
import repository.UserRepository
import result.ApiResult

class FeedBackDetailViewModel(
    repository: UserDataRepository,
    private val feedId: Int
) : ViewModel() {

    private val repository: UserRepository = repository

    private val disposables = CompositeDisposable()

    /**
     * The subject replays its latest result to each new observer, so a recreated view gets the
     * current state.
     */
    val feedListSubject: BehaviorSubject<ApiResult<List<FeedDetailEntry>>> = BehaviorSubject.create()

    fun requestFeedListList() {
        val list = repository.getFeedDetailList(feedId)
            .map {
                // An empty list becomes ApiResult.end rather than a success with no items.
                if (it.isEmpty()) {
                    ApiResult.end()
                } else {
                    ApiResult.success(it.map { entry -> entry.toFeedDetailEntry() })
                }
            }
            .onErrorReturn {
                val error = ExceptionTransform.toResolvedError(it)
                ApiResult.error(error.code, error.desc)
            }
            .doOnSuccess {
                feedListSubject.onNext(it)
            }
            .subscribe()
        // Keeping the subscription lets onCleared drop a request that is still running.
        disposables.add(list)
    }

    override fun onCleared() = disposables.dispose()

    init {
        requestFeedListList()
    }
}
