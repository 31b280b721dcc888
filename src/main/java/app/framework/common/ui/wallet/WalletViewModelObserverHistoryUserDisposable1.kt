package app.framework.common.ui.wallet

import model.User

/**
 * Forwards each user list unchanged to historySubject.
 */
internal class WalletViewModelObserverHistoryUserDisposable1(private val viewModel: WalletViewModel) : Function1<List<User>,Unit> {
   override fun invoke(user: List<User>) {
      viewModel.historySubject.onNext(user)
   }
}
