package app.framework.common.app.settings.email.resetpwd

import androidx.lifecycle.ViewModel
import androidx.lifecycle.s0_2

import app.framework.common.Function1Adapter
import app.framework.common.app.payment.log.SubjectFactory
import app.framework.common.app.settings.email.EmailState

import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository

import helpers.SubjectUtils

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.flowable.k_2
import io.reactivex.internal.operators.single.e_2
import io.reactivex.internal.operators.single.f_2

import repository.AuthRepository
import repository.UserRepository

class ResetPwdViewModel(userRepository: UserDataRepository,
                        authRepository: AuthDataRepository
) : ViewModel() {

    val userRepository: UserRepository = userRepository
    val authRepository: AuthRepository = authRepository
    val disposables = CompositeDisposable()
    val codeSentSubject = SubjectFactory.createPublishSubject<Boolean>("create(...)")
    val codeVerifiedSubject = SubjectFactory.createPublishSubject<Boolean>("create(...)")
    val stateSubject = SubjectUtils.createSubject<EmailState>("create(...)")
    val passwordSetSubject = SubjectFactory.createPublishSubject<Boolean>("create(...)")
    val passwordResetSubject = SubjectFactory.createPublishSubject<Boolean>("create(...)")
    /**
     * The state starts at INPUT_EMAIL when the model is created. Only the handler for a sent code
     * moves it to INPUT_CODE.
     */
    val emailState = s0_2<EmailState>()
    fun sendBindEmailCode(email:String,type:String){
        val single = authRepository.sendNoLoginCode(email,type)
        // The value handler advances the state to INPUT_CODE. The Throwable handler leaves the
        // state unchanged, so the user stays on the current step.
        val withSuccess = e_2(single, CallbackConsumer<Any?>(10) {

                emailState.i(EmailState.INPUT_CODE)

            }, 1)
        // Errors open the ban dialog and are logged under "Auth". Each subscription is held in
        // disposables together with the other requests.
        disposables.c(e_2(withSuccess, CallbackConsumer<Throwable>(11) {
                it.createBanDialog()
                it.saveErrorLog("Auth")
            }, 0)
            .d().c().d())

    }

    fun verifyEmailCodeFromChangEmail(email: String, code: String) {
        val single = authRepository.verifyChangeEmailCode(email, code)
        // Both handlers are empty, so neither outcome of this check changes emailState.
        val withSuccess = e_2(single, CallbackConsumer<Any?>(14) { }, 1)
        val withError = e_2(withSuccess, CallbackConsumer<Throwable>(15) { }, 0)
        disposables.c(f_2(withError, Function1Adapter(28) { }, 0).d().c().d())
    }

    fun verifyEmailCode(email: String, type: String, code: String) {
        val single = authRepository.verifyEmailCode(email, type, code)
        val withSuccess = e_2(single, CallbackConsumer<Any?>(16) { }, 1)
        val withError = e_2(withSuccess, CallbackConsumer<Throwable>(17) { }, 0)
        disposables.c(f_2(withError, Function1Adapter(29) { }, 0).d().c().d())
    }

    fun setEmailPass(email: String, code: String, pass: String, type: String) {
        val single = authRepository.setEmailPass(email, code, pass, type)
        val withSuccess = e_2(single, CallbackConsumer<Any?>(12) { }, 1)
        disposables.c(e_2(withSuccess, CallbackConsumer<Throwable>(13) { }, 0).d().c().d())
    }

    /**
     * Each new view model starts the flow at the email step.
     */
    init {
        requestUserInfo()
        emailState.i(EmailState.INPUT_EMAIL)


    }

    /**
     * The user is fetched once per view model, and the subscription is tracked in disposables.
     */
    private fun requestUserInfo() {
        disposables.c(
            k_2(
                userRepository.getRxUser(),
                CallbackConsumer<Any?>(9) { },
                io.reactivex.internal.functions.c_2.d
            ).d()
        )
    }

}
