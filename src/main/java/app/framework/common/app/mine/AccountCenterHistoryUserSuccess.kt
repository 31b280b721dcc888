package app.framework.common.app.mine

import app.model2.User

class AccountCenterHistoryUserSuccess(
        private val viewModel: AccountCenterViewModel
) : Function1<List<User>, Unit> {
    /**
     * The user list is forwarded unchanged on historySubject.
     */
    override fun invoke(users: List<User>) {
        viewModel.historySubject.onNext(users)
    }

}
