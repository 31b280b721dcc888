package app.framework.common.app.settings.email.bindemail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.framework.common.app.settings.email.EmailState
import app.model2.ApiResult
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import repository.AuthRepository
import repository.UserRepository

class BindEmailViewModel(
    userRepository: UserDataRepository,
    authRepository: AuthDataRepository
) : ViewModel() {
    val userRepository: UserRepository = userRepository
    val authRepository: AuthRepository = authRepository
    val disposables: CompositeDisposable = CompositeDisposable()
    /** A failed step: the server's code and message. */
    val loadingSubject: PublishSubject<ApiResult> = PublishSubject.create()
    val errorSubject: PublishSubject<String> = PublishSubject.create()
    val inputEmailSubject: BehaviorSubject<String> = BehaviorSubject.create()
    val codeSentSubject: PublishSubject<Unit> = PublishSubject.create()
    val codeVerifySubject: PublishSubject<Unit> = PublishSubject.create()
    /** The email, once its password is set. */
    val navigationSubject: PublishSubject<String> = PublishSubject.create()
    val state = MutableLiveData<EmailState>()

    /**
     * Every user emission pushes that user's email into inputEmailSubject; the screen always
     * starts at INPUT_EMAIL.
     */
    init {
        val getUserObservable = userRepository.rxUser()
        disposables.add(getUserObservable.subscribe(RequestUserInfoDisposable(this)::invoke, {}))
        state.value = EmailState.INPUT_EMAIL
    }

    /**
     * On success codeSentSubject emits Unit; a failure goes to loadingSubject.
     */
    fun sendBindEmailCode(email: String, type: String) {
        val verifySingle = authRepository.sendNoLoginCode(email, type)
        // Tracked in disposables so this request is disposed along with the user subscription.
        disposables.add(verifySingle.subscribe(SendBindEmailCodeSuccess(this)::invoke, SendBindEmailCodeError(this)::invoke))
    }

    /** Checks the code sent to email for this flow's type; success moves on to the password. */
    fun verifyEmailCode(email: String, type: String, code: String) {
        disposables.add(
            authRepository.checkEmailCodeNoLogin(email, type, code)
                .subscribe(VerifyEmailCodeSuccess(this)::invoke, VerifyEmailCodeError(this)::invoke)
        )
    }

    /** Sets the email's password (binding the email, or resetting the password). */
    fun setEmailPass(email: String, code: String, pwd: String, type: String) {
        disposables.add(
            authRepository.changePass(email, code, pwd, type)
                .subscribe(SetEmailPassSuccess(this, email)::invoke, SetEmailPassError(this)::invoke)
        )
    }

    override fun onCleared() = disposables.dispose()
}
