/*
 * Backs the change-email flow by running the send-code and verify-code requests and publishing
 * their outcomes on Rx subjects for the screen to observe. Failures from both requests are reduced
 * to a server code and message on verifyResultSubject. All subscriptions go into one
 * CompositeDisposable that is disposed when the view model is cleared.
 */
package app.framework.common.app.settings.email.changeemail

import androidx.lifecycle.ViewModel
import app.framework.common.app.settings.email.EmailState
import app.model2.ApiResult
import androidx.lifecycle.MutableLiveData
import app.model2.User
import com.elritix.common.transform.ExceptionTransform
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import repository.AuthRepository
import repository.UserRepository

class ChangeEmailViewModel(
    userRepository: UserDataRepository,
    authRepository: AuthDataRepository
) : ViewModel() {
    private val userRepository: UserRepository = userRepository
    val authRepository: AuthRepository = authRepository

    private val disposables = CompositeDisposable()

    /**
     * As a BehaviorSubject, it replays the latest user to an observer that subscribes later.
     */
    val userInfoSubject: BehaviorSubject<User> = BehaviorSubject.create()
    /**
     * Emits on each successful send, and replays the last success to a new subscriber.
     */
    val sendCodeSubject: BehaviorSubject<Unit> = BehaviorSubject.create()

    /** A failed step: the server's code and message. */
    val verifyResultSubject: PublishSubject<ApiResult> = PublishSubject.create()
    val verifyCodeSubject: BehaviorSubject<Any> = BehaviorSubject.create()

    val emailState = MutableLiveData<EmailState>()

    init {
        disposables.add(
            userRepository.rxUser()
                .subscribe(userInfoSubject::onNext, {})
        )
        // The flow always starts on the email input step.
        emailState.value = EmailState.INPUT_EMAIL
    }

    fun sendBindEmailCode(email: String, type: String) {
        disposables.add(
            authRepository.sendNoLoginCode(email, type)
                .subscribe(sendCodeSubject::onNext, {
                    val error = ExceptionTransform.toResolvedError(it)
                    verifyResultSubject.onNext(ApiResult(error.code, error.desc))
                })
        )
    }

    /**
     * On success, the result goes to verifyCodeSubject and the user is reloaded. On failure, the
     * error goes to verifyResultSubject. onErrorComplete swallows every error, so a failed reload
     * is never reported, because the doOnError sits before the reload.
     */
    fun verifyEmailCodeFromChangEmail(email: String, code: String) {
        disposables.add(
            authRepository.checkEmailCodeFromChangeEmail(email, code)
                .doOnSuccess { verifyCodeSubject.onNext(it) }
                .doOnError {
                    val error = ExceptionTransform.toResolvedError(it)
                    verifyResultSubject.onNext(ApiResult(error.code, error.desc))
                }
                // Reload the user once the code has been accepted.
                .flatMap { userRepository.getUserInfo() }
                .ignoreElement()
                .onErrorComplete()
                .subscribe()
        )
    }

    /**
     * Disposing stops any pending request from emitting after the screen is gone.
     */
    override fun onCleared() = disposables.dispose()
}
