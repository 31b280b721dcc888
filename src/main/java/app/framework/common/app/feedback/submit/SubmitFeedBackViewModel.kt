/*
 * postFeed sends feedback content and images through the repository and pushes every outcome to
 * subject as an ApiResult: code 200 on success, or the resolved error code and text on failure.
 * Because errors become values, subject never receives onError and keeps serving later posts. All
 * subscriptions go into disposables, which is cleared with the view model.
 */
package app.framework.common.app.feedback.submit

import androidx.lifecycle.ViewModel

import com.elritix.data.UserDataRepository

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import app.model2.ApiResult
import repository.UserRepository

class SubmitFeedBackViewModel(repository: UserDataRepository) : ViewModel() {

    private val repository: UserRepository = repository
    val disposables = CompositeDisposable()
    val subject: PublishSubject<ApiResult> = PublishSubject.create()

    /** Posts a feedback (feedId 0) or a reply to one; the result (code 200 on success) goes to subject. */
    fun postFeed(content: String, feedId: Int, feedType: Int, system: String, imgs: List<ByteArray>) {
        // The repository takes feedType before feedId, which is the reverse of this method's
        // parameter order.
        disposables.add(
            repository.postFeed(content, feedType, feedId, system, ArrayList(imgs))
                .map { ApiResult(200, "") }
                .onErrorReturn {
                    val error = com.elritix.common.transform.ExceptionTransform.toResolvedError(it)
                    ApiResult(error.code, error.desc)
                }
                .subscribe(SubmitFeedBackViewModelPostFeedSubscribe2(this)::invoke)
        )
    }

    override fun onCleared() {
        // clear disposes the running subscriptions.
        disposables.clear()
    }
}
