package app.framework.common.app.settings.email.changeemail

import androidx.lifecycle.ViewModel
import androidx.lifecycle.s0_2
import app.framework.common.app.settings.email.EmailState
import app.model2.ApiResult
import app.model2.UserInfo
import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository
import group.deny.app.util.toResolvedError
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.c_2
import io.reactivex.subjects.f_2
import repository.AuthRepository
import repository.UserRepository

class ChangeEmailViewModel(
    userRepository: UserDataRepository,
    authRepository: AuthDataRepository
) : ViewModel() {
    private val userRepository: UserRepository = userRepository
    val authRepository: AuthRepository = authRepository

    private val disposables = CompositeDisposable()

    val userInfoSubject: c_2<UserInfo> = c_2.create()
    val sendCodeSubject: c_2<ApiResult<Unit>> = c_2.create()

    val verifyResultSubject: f_2<ApiResult<Unit>> = f_2.create()
    val verifyCodeSubject: c_2<ApiResult<Unit>> = c_2.create()

    val emailState = s0_2<EmailState>()

    init {
        // Every user update is forwarded to userInfoSubject for as long as this subscription stays
        // in disposables.
        disposables.add(
            userRepository.rxUser()
                .subscribe(userInfoSubject::onNext)
        )
        emailState.i(EmailState.INPUT_EMAIL)
    }

    /**
     * Failures are published on verifyResultSubject, so sendCodeSubject only ever receives
     * successful results.
     */
    fun sendBindEmailCode(email: String, type: String) {
        disposables.add(
            authRepository.sendNoLoginCode(email, type)
                .subscribe(sendCodeSubject::onNext, {
                    verifyResultSubject.onNext(
                        ApiResult(
                            it.toResolvedError().code,
                            it.toResolvedError().desc,
                        )
                    )
                })
        )
    }

    /**
     * A rejected code is reported on verifyResultSubject, while an accepted one goes to
     * verifyCodeSubject before the user is reloaded.
     */
    fun verifyEmailCodeFromChangEmail(email: String, code: String) {
        disposables.add(
            authRepository.verifyEmailCode(email, code)
                .doOnSuccess { verifyCodeSubject.onNext(it) }
                .doOnError {
                    verifyResultSubject.onNext(
                        ApiResult(
                            it.toResolvedError().code,
                            it.toResolvedError().desc,
                        )
                    )
                }
                // Reload the user once the code has been accepted.
                .flatMap { userRepository.refreshUser() }
                .ignoreElement()
                .onErrorComplete()
                .subscribe()
        )
    }
}
