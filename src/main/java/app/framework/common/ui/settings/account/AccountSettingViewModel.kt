/*
 * Loads the user's linked accounts and profile and exposes them to the settings screen through Rx
 * subjects. The constructor starts two loads at once: the account list goes to bindAccounts and
 * the user to userInfo, a BehaviorSubject, so late observers still get the latest profile.
 * bindAccount emits Loading and, once the bind completes, calls refreshBindAccounts(true), which
 * sends the reloaded list as a Success or Error resource to bindAccountsResult. With false,
 * refreshBindAccounts instead stores the list for getBindAccountList and emits Success on
 * unbindResult. Every subscription sits in one CompositeDisposable that onCleared clears.
 */
package app.framework.common.ui.settings.account

import androidx.activity.j_2
import androidx.appcompat.app.h0_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

import app.framework.common.injection.RepositoryProvider

import bc.BindAccount
import bc.UserInfo

import com.elritix.data.UserDataRepository

import ec.UserRepository

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject

import resource.Resource
import resource.ResourceState

class AccountSettingViewModel(
    repository: UserDataRepository
): ViewModel() {
    private val repository: UserRepository = repository
    private val disposables = CompositeDisposable()
    /**
     * PublishSubject, so an observer that subscribes after an emission misses it, unlike userInfo.
     */
    val bindAccountsResult = PublishSubject.create<Resource<List<BindAccount>>>()
    val unbindResult = PublishSubject.create<Resource<String>>()
    val bindAccounts = PublishSubject.create<List<BindAccount>>()
    val userInfo = BehaviorSubject.create<UserInfo>()

    fun getBindAccountList() = this.bindAccountList

    /**
     * Starts empty and changes only in refreshBindAccounts(false), which sets it to the reloaded
     * data; that data is null when the reload failed.
     */
    private var bindAccountList: List<BindAccount>? = emptyList()

    init {
        // A failed first load is shown as an error, as a failed bind is.
        disposables.add(repository.getBindAccounts().doOnSuccess { bindAccounts.onNext(it.accounts) }.subscribe({ }, {
            bindAccountsResult.onNext(Resource(ResourceState.Error(h0_2.m(it, "it", it), j_2.d(it, "desc")), null))
        }))
        // Errors from the user stream are swallowed, so userInfo then simply gets no value.
        disposables.add(repository.getUser().doOnNext { userInfo.onNext(it) }.subscribe({ }, { }))
    }

    override fun onCleared() {
        // Disposing every pending load here stops the subjects from getting values after the
        // ViewModel is gone.
        disposables.clear()
    }

    fun bindAccount(
        authCode: String,
        bindAccountType: String
    ) {
        bindAccountsResult.onNext(Resource(ResourceState.Loading, null))
        disposables.add(
            repository.bindAccount(authCode, bindAccountType)
                .doOnError {
                    // Resolve the error code and description from the failure
                    val code = h0_2.m(it, "it", it)
                    val desc = j_2.d(it, "desc")
                    bindAccountsResult.onNext(Resource(ResourceState.Error(code, desc), null))
                }
                .doOnComplete {
                    // Only a completed bind reloads the list, and the outcome reaches observers
                    // through bindAccountsResult.
                    refreshBindAccounts(true)
                }
                .subscribe({ }, { })
        )
    }

    fun refreshBindAccounts(bind: Boolean) {
        val d = repository.getBindAccounts()
            .map { Resource<List<BindAccount>>(ResourceState.Success, it.accounts) }
            .onErrorReturn {
                Resource<List<BindAccount>>(ResourceState.Error(h0_2.m(it, "it", it), j_2.d(it, "desc")), null)
            }
            .doOnSuccess {
                // For example, refreshBindAccounts(false) stores the list and emits an empty
                // Success on unbindResult rather than passing the resource on.
                if(!bind){
                    bindAccountList = it.data
                    unbindResult.onNext(Resource(ResourceState.Success, ""))
                }
                else{
                    bindAccountsResult.onNext(it)
                }

            }
            .subscribe()
        disposables.add(d)
    }

    class ViewModelFactory : ViewModelProvider.Factory {
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // This factory can build only this ViewModel, wired to the shared user repository; any
            // other class is rejected.
            if (modelClass.isAssignableFrom(AccountSettingViewModel::class.java)) {
                @Suppress("UNCHECKED_CAST")
                return AccountSettingViewModel(RepositoryProvider.getUserRepository()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
