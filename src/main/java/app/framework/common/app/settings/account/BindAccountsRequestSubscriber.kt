/*
 * Pushes the accounts held in a BindAccountList response to userInfoSubject unchanged.
 */
package app.framework.common.app.settings.account

import model.BindAccountList

internal class BindAccountsRequestSubscriber(private val viewModel: AccountSettingViewModel) :
  (BindAccountList) -> Unit {
  override fun invoke(accountsResponse: BindAccountList) {
    viewModel.userInfoSubject.onNext(accountsResponse.accounts)
  }
}
