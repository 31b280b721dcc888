package app.framework.common.app.settings.email.resetpwd

import app.model2.User

/**
 * Success callback: forwards the fetched user unchanged to userSubject.
 */
internal class RequestUserInfoDisposable1(private val viewModel: ResetPwdViewModel) :
    (User) -> Unit {
    override fun invoke(user: User) {
        viewModel.userSubject.onNext(user)
    }
}
