package app.framework.common.ui.wallet

import io.reactivex.CompletableSource

/**
 * Maps each action to getUserInfo() as a Completable that drops the user value and completes on
 * error instead of failing.
 */
internal class WalletViewModelObserverBalanceActionDisposable2(private val viewModel: WalletViewModel) : Function1<Int,CompletableSource> {
   override fun invoke(actionBalance: Int): CompletableSource {
      return viewModel.repository.getUserInfo().ignoreElement().onErrorComplete()
   }
}
