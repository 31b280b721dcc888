/*
 * Fetches pages of the user's feedback from the repository and publishes each outcome as an
 * ApiResult on a subject that the fragment observes.
 */
package app.framework.common.app.feedback.user

import androidx.lifecycle.ViewModel
import com.elritix.data.UserDataRepository
import app.model2.FeedItem
import com.elritix.common.transform.ExceptionTransform
import result.ApiResult
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import repository.UserRepository

class UserFeedBackViewModel constructor(repository: UserDataRepository) : ViewModel() {

    val repository: UserRepository = repository
    private val disposables = CompositeDisposable()
    val subject =
        PublishSubject.create<ApiResult<List<FeedItem>>>()

    init {
        requestFeedList(0)
    }

    override fun onCleared() {
        disposables.clear()
    }

    fun requestFeedList(offset:Int) {
         // An empty page is reported as the end state rather than as success, and that is how the
         // fragment learns paging is over.
         disposables.add(repository
            .getUserFeedList(offset)
            .map { list ->
                 if (list.isEmpty()) ApiResult.end() else ApiResult.success(list) }
            .onErrorReturn {
                // Failures become an error result, so the chain finishes normally and the subject
                // only ever receives onNext.
                val error = ExceptionTransform.toResolvedError(it)
                ApiResult.error(error.code, error.desc)
            }
            .doOnSuccess {
                subject.onNext(it)
            }
            .subscribe())
    }
}
