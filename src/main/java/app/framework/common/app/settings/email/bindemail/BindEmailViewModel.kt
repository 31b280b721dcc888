package app.framework.common.app.settings.email.bindemail

import app.bookshelf.AppHelpers
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.framework.common.app.payment.log.PaymentLogHelpersKt
import app.framework.common.app.settings.email.EmailState
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import rb.AuthRepository
import rb.UserRepository

class BindEmailViewModel(
    userRepository: UserDataRepository,
    authRepository: AuthDataRepository
) : ViewModel() {
    val userRepository: UserRepository = userRepository
    val authRepository: AuthRepository = authRepository
    val disposables: CompositeDisposable = CompositeDisposable()
    val loadingSubject: io.reactivex.subjects.c_2<Boolean> = PaymentLogHelpersKt.createSubject("create(...)")
    val errorSubject: io.reactivex.subjects.c_2<String> = PaymentLogHelpersKt.createSubject("create(...)")
    val inputEmailSubject: io.reactivex.subjects.f_2<String> = AppHelpers.newSubject("create(...)")
    val codeSentSubject: io.reactivex.subjects.c_2<Unit> = PaymentLogHelpersKt.createSubject("create(...)")
    val navigationSubject: io.reactivex.subjects.c_2<Any> = PaymentLogHelpersKt.createSubject("create(...)")
    val state = MutableLiveData<EmailState>()

    /**
     * Every user emission pushes that user's email into inputEmailSubject; the screen always
     * starts at INPUT_EMAIL.
     */
    init {
        val getUserObservable = userRepository.rxUser()
        disposables.c(
            io.reactivex.internal.operators.flowable.k_2(
                getUserObservable,
                { user -> inputEmailSubject.onNext(user.email) },
                io.reactivex.internal.functions.c_2.d
            ).d()
        )
        state.i(EmailState.INPUT_EMAIL)
    }

    /**
     * On success codeSentSubject emits Unit. On failure the error's toString goes to errorSubject,
     * so the UI receives a string rather than the throwable.
     */
    fun sendBindEmailCode(email: String, type: String) {
        val verifySingle = authRepository.sendNoLoginCode(email, type)
        val sendVerifyCodeDisposable = io.reactivex.internal.operators.single.e_2(
            verifySingle,
            { codeSentSubject.onNext(Unit) },
            1
        )
        val errorDisposable = io.reactivex.internal.operators.single.e_2(
            sendVerifyCodeDisposable,
            { error -> errorSubject.onNext(error.toString()) },
            0
        )
        val verifyDisposable = errorDisposable.d().c().d()
        // Tracked in disposables so this request is disposed along with the user subscription.
        disposables.c(verifyDisposable)
    }
}
