package app.framework.common.ui.wallet

import model.User

/**
 * Pushes each user info value into userInfoSubject.
 */
internal class WalletViewModelRequestUserInfoDisposable1(private val viewModel: WalletViewModel) : Function1<User,Unit> {
   override fun invoke(userInfo: User) {
      viewModel.userInfoSubject.onNext(userInfo)
   }
}
