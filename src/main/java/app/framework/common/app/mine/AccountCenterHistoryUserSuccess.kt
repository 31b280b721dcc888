package app.framework.common.app.mine

import app.model2.User

class AccountCenterHistoryUserSuccess(
        private val viewModel: AccountCenterViewModel
) : Function1<List<User>, Unit> {
    /**
     * The user list is forwarded unchanged on menuSubject.
     */
    override fun invoke(users: List<User>) {
        viewModel.menuSubject.onNext(users)
    }

}
