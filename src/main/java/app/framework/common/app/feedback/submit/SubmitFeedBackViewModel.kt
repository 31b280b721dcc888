package app.framework.common.app.feedback.submit

import androidx.lifecycle.ViewModel

import com.elritix.data.UserDataRepository

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.PublishSubject

import app.model2.ApiResult
import repository.UserRepository

/**
 * PublishSubject hands subscribers only results emitted after they subscribe.
 */
internal class SubmitFeedBackViewModel(repository: UserDataRepository) : ViewModel() {

    private val repository: UserRepository = repository
    private val disposables = CompositeDisposable()
    val subject: PublishSubject<ApiResult<Unit>> = PublishSubject.create()

    /**
     * Drops pending subscriptions once the view model is discarded.
     */
    override fun onCleared() {
        disposables.clear()
    }
}
