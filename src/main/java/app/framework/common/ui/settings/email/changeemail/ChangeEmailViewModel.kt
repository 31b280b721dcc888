/*
 * Holds the state of the change-email screen. On construction it forwards the repository's user
 * stream into userInfoSubject and starts at INPUT_EMAIL. sendBindEmailCode reports its outcome
 * through sendCodeResultSubject or errorSubject instead of returning it. Observers read these
 * subjects and emailState. Every subscription sits in one CompositeDisposable, which onCleared
 * clears.
 */
package app.framework.common.ui.settings.email.changeemail

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.v_2

import app.framework.common.injection.RepositoryProvider
import app.framework.common.ui.settings.email.EmailState

import bc.ErrorResult
import bc.UserInfo

import com.elritix.data.AuthDataRepository
import com.elritix.data.UserDataRepository

import ec.AuthRepository
import ec.UserRepository

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.internal.operators.completable.f_2
import io.reactivex.subjects.PublishSubject
import io.reactivex.subjects.a_2

class ChangeEmailViewModel(
    userRepository: UserDataRepository,
    authRepository: AuthDataRepository
) : ViewModel() {

    /**
     * The concrete repositories passed to the constructor are held as the UserRepository and
     * AuthRepository types, which the helper classes in this package use.
     */
    val userRepository: UserRepository = userRepository
    val authRepository: AuthRepository = authRepository

    val disposables = CompositeDisposable()

    val userInfoSubject = a_2<UserInfo>()
    val sendCodeResultSubject = a_2<ErrorResult>()
    /**
     * As a PublishSubject, errorSubject loses errors emitted while nothing is subscribed, and late
     * subscribers see only later errors.
     */
    val errorSubject = PublishSubject.create<ErrorResult>()
    val verifyResultSubject = a_2<ErrorResult>()

    val emailState = MutableLiveData<EmailState>()

    init {
        disposables.add(
            userRepository
                .rxUser()
                .doOnNext { userInfoSubject.onNext(it) }
                .subscribe()
        )

        // This start state is the one where both activities' Back handling finishes the screen.
        emailState.value = EmailState.INPUT_EMAIL
    }

    override fun onCleared() {
        // Clearing stops the repository streams from feeding the subjects once the screen is gone.
        disposables.clear()
        super.onCleared()
    }

    // sendCode
    fun sendBindEmailCode(email: String, type: String) {
        // Nothing is returned to the caller. Success goes to sendCodeResultSubject, and a failure
        // is rebuilt as an ErrorResult on errorSubject.
        disposables.add(
            f_2(
                authRepository
                    .sendEmailCode(email, type)
                    .doOnSuccess { sendCodeResultSubject.onNext(it) }
                    .doOnError { errorSubject.onNext(ErrorResult(v_2.r(it).code, v_2.r(it).desc)) }
                    .ignoreElement()
            ).subscribe()
        )
    }

    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Serves requests for ChangeEmailViewModel or any of its supertypes; any other class
            // throws.
            if (modelClass.isAssignableFrom(ChangeEmailViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return ChangeEmailViewModel(
                    RepositoryProvider.getUserRepository(),
                    RepositoryProvider.getAuthRepository()
                ) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
