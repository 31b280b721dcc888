package app.framework.common.app.login

import androidx.lifecycle.ViewModel
import app.framework.common.app.payment.log.createPublishSubject
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import repositories.AuthRepository
import repositories.UserRepository
import subjects.createSubject

/**
 * Holds the login streams shared by the login screens. Its subscriptions live in disposables until
 * onCleared.
 */
class SocialLoginViewModel : ViewModel() {

    /**
     * Resolved on first access, so building the view model does not fetch the auth repository.
     */
    val repository: AuthRepository by lazy {
        RepositoryProvider.getAuthRepo()
    }

    val disposables: CompositeDisposable = CompositeDisposable()

    val facebookLoginSubject = createSubject("create(...)")

    val historyUsersSubject = createPublishSubject("create(...)")

    val emailLoginErrorSubject = createSubject("create(...)")

    val emailLoginResultSubject = createPublishSubject("create(...)")

    /**
     * The history subscription starts at construction and is added to disposables, so it ends with
     * the view model.
     */
    init {
        val userRepository: UserRepository by lazy {
            RepositoryProvider.getUserRepo()
        }
        // Forwards every emission of the stored user history to historyUsersSubject.
        val disposable = userRepository.listUserHistory()
            .doOnNext { historyUsersSubject.onNext(it) }
            .subscribe()
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.e()
    }
}
