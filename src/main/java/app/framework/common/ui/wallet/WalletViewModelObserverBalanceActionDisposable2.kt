package app.framework.common.ui.wallet

import io.reactivex.CompletableSource
import io.reactivex.internal.operators.completable.e_2
import io.reactivex.internal.operators.completable.f_2

/**
 * Turns each balance action into a repository user refresh. The action value itself is never used.
 */
internal class WalletViewModelObserverBalanceActionDisposable2(private val viewModel: WalletViewModel) : Function1<Int,CompletableSource> {
   override fun invoke(actionBalance: Int): CompletableSource {
      return f_2(e_2(viewModel.repository.refreshUser()))
   }
}
