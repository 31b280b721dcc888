/*
 * Holds the login screen's reactive state: subjects fed by the sinks and mappers, plus one
 * CompositeDisposable that owns every subscription and is disposed in onCleared. On creation it
 * starts mirroring the user repository's stored login history into historyUsersSubject, which
 * replays the latest list to late subscribers. Social logins run through socialLogin. It emits a
 * loading result first, then either the mapped success or an ErrorState built from the resolved
 * error.
 */
package app.framework.common.app.login

import androidx.lifecycle.ViewModel
import app.model2.User
import bc.ErrorResult
import com.elritix.common.transform.ExceptionTransform
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import repository.AuthRepository
import repository.UserRepository
import result.ApiResult

class SocialLoginViewModel : ViewModel() {

    val repository: AuthRepository by lazy {
        RepositoryProvider.getAuthRepo()
    }

    val disposables: CompositeDisposable = CompositeDisposable()

    val facebookLoginSubject = PublishSubject.create<ApiResult<Pair<Boolean, String>>>()

    val historyUsersSubject = BehaviorSubject.create<List<User>>()

    val emailLoginErrorSubject = PublishSubject.create<ErrorResult>()

    val emailLoginResultSubject = BehaviorSubject.create<Boolean>()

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

    /** Signs in with a Google token; loading, then the (new user, "google") pair or the error. */
    fun doGoogleLogin(token: String) =
        socialLogin("google", repository.loginWithGoogle(1, token).map { GoogleLoginMapper(it) }, GoogleLoginSink(this))

    /** Signs in with a Facebook token, like doGoogleLogin. */
    fun doFacebookLogin(token: String) =
        socialLogin("facebook", repository.loginWithFacebook(1, token).map { FacebookLoginMapper(it) }, FacebookLoginSink(this))

    private fun socialLogin(
        type: String,
        login: io.reactivex.Single<ApiResult<Pair<Boolean, String>>>,
        sink: (ApiResult<Pair<Boolean, String>>) -> Unit,
    ) {
        // Loading is sent synchronously before subscribing, so observers see it first; its payload
        // is false paired with the provider type.
        sink(ApiResult(result.LoadingState, false to type))
        disposables.add(
            login.onErrorReturn {
                val error = ExceptionTransform.toResolvedError(it)
                ApiResult(result.ErrorState(error.code, error.desc), false to type)
            }.subscribe { it -> sink(it) }
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
