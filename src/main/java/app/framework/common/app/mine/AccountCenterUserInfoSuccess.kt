/*
 * Publishes the loaded user. Only when the user's id differs from the view model's sourceType does
 * it store that id and request act operations again.
 */
package app.framework.common.app.mine

import app.model2.User

class AccountCenterUserInfoSuccess(
        private val viewModel: AccountCenterViewModel
) : Function1<User, Unit> {
    override fun invoke(result: User) {
        viewModel.userInfoSubject.onNext(result)
        val newSourceType = result.userId
        if (newSourceType != viewModel.sourceType) {
            viewModel.sourceType = newSourceType
            viewModel.requestActOperation()
        }
    }
}
