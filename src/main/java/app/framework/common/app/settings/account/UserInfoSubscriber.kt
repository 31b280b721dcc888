/*
 * Forwards the fetched User to the view model's messageSubject unchanged.
 */
package app.framework.common.app.settings.account

import app.model2.User

internal class UserInfoSubscriber(private val viewModel: AccountSettingViewModel) :
  (User) -> Unit {
  override fun invoke(userResponse: User) {
    viewModel.messageSubject.onNext(userResponse)
  }
}
