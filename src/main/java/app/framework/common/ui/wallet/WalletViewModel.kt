/*
 * Keeps the wallet's user data as Rx streams. On creation it subscribes to the repository's
 * current user and user history, and wires balanceAction so that each emitted value that passes
 * the signed-in check runs a refresh completable. All three subscriptions go into one
 * CompositeDisposable, which onCleared disposes, so they end together with the ViewModel.
 */
package app.framework.common.ui.wallet

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import com.elritix.data.UserDataRepository
import group.deny.english.injection.RepositoryProvider
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.subjects.PublishSubject
import model.User

/**
 * The wallet's figures: the signed-in user, kept current; each balance action (the page coming
 * back) reloads the user from the server while someone is signed in.
 */
class WalletViewModel(val repository: UserDataRepository) : ViewModel() {
    private val disposables = CompositeDisposable()
    /**
     * As a BehaviorSubject, it hands a late subscriber the latest user at once.
     */
    val userInfoSubject = BehaviorSubject.create<User>()
    val historySubject = BehaviorSubject.create<List<User>>()
    /**
     * As a PublishSubject, it only triggers refreshes for values pushed after the init
     * subscription, so values sent before construction ends are not replayed.
     */
    val balanceAction = PublishSubject.create<Int>()

    init {
        requestUserInfo()
        observerHistoryUser()
        observerBalanceAction()
    }

    private fun requestUserInfo() {
        val onUser = WalletViewModelRequestUserInfoDisposable1(this)
        // The empty error handler means a failing user stream ends quietly, and the subject keeps
        // its last value.
        disposables.add(repository.rxUser().subscribe({ onUser(it) }, {}))
    }

    private fun observerHistoryUser() {
        val onHistory = WalletViewModelObserverHistoryUserDisposable1(this)
        disposables.add(repository.listUserHistory().subscribe({ onHistory(it) }, {}))
    }

    private fun observerBalanceAction() {
        val signedIn = WalletViewModelObserverBalanceActionDisposable1(this)
        val refresh = WalletViewModelObserverBalanceActionDisposable2(this)
        // flatMapCompletable lets several refreshes run at the same time if balance actions arrive
        // quickly.
        disposables.add(balanceAction.filter { signedIn(it) }.flatMapCompletable { refresh(it) }.subscribe())
    }

    override fun onCleared() {
        disposables.dispose()
    }

    class Factory : ViewModelProvider.Factory {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            if (modelClass.isAssignableFrom(WalletViewModel::class.java)) {
                // Builds the model with the user repository from RepositoryProvider. Any unrelated
                // class falls through to the throw below.
                return WalletViewModel(RepositoryProvider.getUserRepo()) as T
            }
            throw IllegalArgumentException("Unknown ViewModel class")
        }
    }
}
