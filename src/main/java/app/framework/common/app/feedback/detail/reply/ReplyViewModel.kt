package app.framework.common.app.feedback.detail.reply

import androidx.lifecycle.ViewModel
import app.framework.common.app.payment.log.createPublishSubject
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.c_2
import repository.UserRepository

class ReplyViewModel(
    repository: UserDataRepository
) : ViewModel() {
    val repository: UserRepository = repository
    val disposables: CompositeDisposable = CompositeDisposable()
    /**
     * Receives the result of each reply post made by ReplyTask.
     */
    val subject: c_2<Boolean> = createPublishSubject("create(...)")

    override fun onCleared() {
        // Cancels reply posts still in flight when the view model is discarded.
        disposables.clear()
    }
}
