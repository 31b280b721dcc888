/*
 * Predicate that ignores its argument and returns true only when getStoreCount() exceeds zero.
 */
package app.framework.common.ui.wallet

import group.deny.english.injection.RepositoryProvider

internal class WalletViewModelObserverBalanceActionDisposable1(private val viewModel: WalletViewModel) : Function1<Int,Boolean> {
   override fun invoke(actionBalance: Int) = RepositoryProvider.getStoreCount() > 0
}
