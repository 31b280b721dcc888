/*
 * Holds the repository used to post feedback, the subject on which post results are published, and
 * the subscriptions, which are cleared when the view model is cleared.
 */
package app.framework.common.app.feedback.detail.reply

import androidx.lifecycle.ViewModel
import app.model2.ApiResult
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject
import repository.UserRepository

class ReplyViewModel(
    repository: UserDataRepository
) : ViewModel() {
    val repository: UserRepository = repository
    val disposables: CompositeDisposable = CompositeDisposable()
    val subject: PublishSubject<ApiResult> = PublishSubject.create()

    override fun onCleared() {
        disposables.clear()
    }
}
