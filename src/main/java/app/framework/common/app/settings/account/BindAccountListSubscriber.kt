/*
 * Pushes a bound-account list to userInfoSubject, sending an empty list in place of null.
 */
package app.framework.common.app.settings.account

import model.BindAccount

internal class BindAccountListSubscriber(private val viewModel: AccountSettingViewModel) :
  (List<BindAccount>?) -> Unit {
  override fun invoke(list: List<BindAccount>?) {
    viewModel.userInfoSubject.onNext(
      list ?: emptyList()
    )
  }
}
