/*
 * Holds the account-linking state for the settings screen and runs bind requests. On creation it
 * subscribes to the repository's bound-accounts stream and its user stream. doBindAccount first
 * emits loading, then sends the bind request, and on success calls refreshBindAccounts to reload
 * the list. UnbindClickListener uses the same subjects, disposables and refresh path, with isBind
 * false. Every subscription goes into one CompositeDisposable, which onCleared disposes.
 */
package app.framework.common.app.settings.account

import androidx.lifecycle.ViewModel
import app.model2.User
import com.elritix.common.transform.transformCompletable
import com.elritix.data.UserDataRepository
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.BindAccount
import repository.UserRepository
import result.ApiResult

/**
 * Observers receive the loading value when a bind or unbind starts, the error if it fails, and
 * the refreshed account list when it completes.
 */
class AccountSettingViewModel constructor(repository: UserDataRepository) : ViewModel() {

    /**
     * The constructor accepts only UserDataRepository, so the later casts back to it from this
     * UserRepository field always succeed.
     */
    val repository: UserRepository = repository

    /**
     * Other classes such as UnbindClickListener also add to this, so clearing the view model
     * cancels their requests too.
     */
    val disposables = CompositeDisposable()

    /**
     * Carries the loading and error states of bind requests, plus errors from the initial account
     * load.
     */
    val bindLoadingSubject: PublishSubject<ApiResult<List<BindAccount>>> = PublishSubject.create()

    /**
     * Uses a star projection because only the loading or error state of an unbind matters here.
     */
    val unbindLoadingSubject: PublishSubject<ApiResult<*>> = PublishSubject.create()

    /** The bound accounts. */
    val userInfoSubject: BehaviorSubject<List<BindAccount>> = BehaviorSubject.create()

    /** The signed-in user. */
    val messageSubject: BehaviorSubject<User> = BehaviorSubject.create()

    /**
     * Stays empty until the bound accounts first arrive. It is replaced again after every bind or
     * unbind.
     */
    var bindAccounts: List<BindAccount> = emptyList()

    init {
        disposables.add(
            repository.bindAccount().subscribe({ accounts ->
                bindAccounts = accounts.accounts
                // The field is assigned before the subscriber runs, so the subscriber already sees
                // the new list.
                BindAccountsRequestSubscriber(this)(accounts)
            }, {
                val error = com.elritix.common.transform.ExceptionTransform.toResolvedError(it)
                bindLoadingSubject.onNext(ApiResult.error(error.code, error.desc))
            })
        )

        // The empty error handler ignores failures of the user stream.
        disposables.add(repository.rxUser().subscribe(UserInfoSubscriber(this)::invoke, {}))
    }

    override fun onCleared() {
        disposables.dispose()
    }

    fun doBindAccount(token: String, platform: String) {
        // Loading is emitted first, so observers can show progress before the network call.
        bindLoadingSubject.onNext(ApiResult.loading())

        val userRepository = repository as UserDataRepository
        val remote = userRepository.coreStore.network
        // For example, platform "facebook" with token "abc" gives {sns_platform=facebook,
        // access_token=abc}. For "google" the token goes under "code" instead.
        val params = mutableMapOf("sns_platform" to platform)
        // Google hands over an authorization code, the others an access token
        if ("google" == platform) {
            params["code"] = token
        } else {
            params["access_token"] = token
        }
        // ignoreElement drops the response body, so only success or failure drives what follows.
        val request = transformCompletable(remote.api.bindSnsAccount(params).ignoreElement())

        // Flag 0 makes the completion action refresh with isBind = true.
        disposables.add(
            request.subscribe(RefreshBindAccountsRunnable(this, 0), BindAccountErrorHandler(this)::invoke)
        )
    }

    /**
     * isBind is passed through to the result handler so it can tell a bind refresh from an unbind
     * refresh.
     */
    fun refreshBindAccounts(isBind: Boolean) {
        disposables.add(
            (repository as UserDataRepository).bindAccount()
                .map { RefreshBindAccountsMapper(it) }
                .onErrorReturn {
                    val error = com.elritix.common.transform.ExceptionTransform.toResolvedError(it)
                    ApiResult.error(error.code, error.desc)
                }
                .subscribe(RefreshBindAccountsResultHandler(isBind, this)::invoke, {})
        )
    }
}
