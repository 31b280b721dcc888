package app.framework.common.app.settings.email.resetpwd

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.framework.common.app.settings.email.EmailState
import app.model2.ApiResult
import app.model2.User
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import repository.AuthRepository
import repository.UserRepository

class ResetPwdViewModel(userRepository: UserDataRepository,
                        authRepository: AuthDataRepository
) : ViewModel() {

    val userRepository: UserRepository = userRepository
    val authRepository: AuthRepository = authRepository
    val disposables = CompositeDisposable()
    /** The signed-in user, whose email the password belongs to. */
    val userSubject: BehaviorSubject<User> = BehaviorSubject.create()
    val codeSentSubject: PublishSubject<Unit> = PublishSubject.create()
    val verifyCodeSubject: PublishSubject<Any> = PublishSubject.create()
    val passwordResetSubject: PublishSubject<Boolean> = PublishSubject.create()
    /** A failed step: the server's code and message. */
    val errorSubject: PublishSubject<ApiResult> = PublishSubject.create()
    /**
     * The state starts at INPUT_EMAIL when the model is created. Only the handler for a sent code
     * moves it to VERIFY_CODE.
     */
    val emailState = MutableLiveData<EmailState>()
    fun sendBindEmailCode(email:String,type:String){
        val single = authRepository.sendNoLoginCode(email,type)
        // Each subscription is held in disposables together with the other requests; a failure
        // leaves the state unchanged, so the user stays on the current step.
        disposables.add(single.subscribe(CallbackConsumer(10) { _: Unit -> SendBindEmailCodeDisposable1(this)(Unit) },
            CallbackConsumer(11) { e: Throwable -> SendBindEmailCodeDisposable2(this)(e) }))
    }

    fun verifyEmailCodeFromChangEmail(email: String, code: String) {
        val single = authRepository.checkEmailCodeFromChangeEmail(email, code)
        // The changed email is read back by asking the server for the user again.
        disposables.add(
            single.flatMap { VerifyEmailCodeFromChangEmailDisposable3(this)(it) }
                .subscribe(CallbackConsumer(14) { u: Any -> VerifyEmailCodeFromChangEmailDisposable1(this)(u) },
                    CallbackConsumer(15) { e: Throwable -> VerifyEmailCodeFromChangEmailDisposable2(this)(e) })
        )
    }

    fun verifyEmailCode(email: String, type: String, code: String) {
        val single = authRepository.checkEmailCodeNoLogin(email, type, code)
        disposables.add(single.subscribe(CallbackConsumer(16) { u: Unit -> VerifyEmailCodeDisposable1(this)(u) },
            CallbackConsumer(17) { e: Throwable -> VerifyEmailCodeDisposable2(this)(e) }))
    }

    fun setEmailPass(email: String, code: String, pass: String, type: String) {
        val single = authRepository.changePass(email, code, pass, type)
        disposables.add(single.subscribe(CallbackConsumer(12) { b: Boolean -> SetEmailPassDisposable1(this)(b) },
            CallbackConsumer(13) { e: Throwable -> SetEmailPassDisposable2(this)(e) }))
    }

    /**
     * Each new view model starts the flow at the email step.
     */
    init {
        requestUserInfo()
        emailState.value = EmailState.INPUT_EMAIL
    }

    /**
     * The user is followed for the view model's life, and the subscription is tracked in
     * disposables.
     */
    private fun requestUserInfo() {
        disposables.add(
            userRepository.rxUser().subscribe(CallbackConsumer(9) { u: User -> RequestUserInfoDisposable1(this)(u) }, CallbackConsumer(8) { _: Throwable -> })
        )
    }

    override fun onCleared() = disposables.dispose()
}
