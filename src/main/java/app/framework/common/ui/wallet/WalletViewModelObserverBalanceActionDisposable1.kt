package app.framework.common.ui.wallet

import app.framework.common.injection.RepositoryProvider

/**
 * Filters balance actions: one passes only while the user id is positive. The action value is
 * ignored.
 */
internal class WalletViewModelObserverBalanceActionDisposable1(private val viewModel: WalletViewModel) : Function1<Int,Boolean> {
   override fun invoke(actionBalance: Int) = RepositoryProvider.getUserId() > 0
}
