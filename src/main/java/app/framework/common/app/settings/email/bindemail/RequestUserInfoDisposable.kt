package app.framework.common.app.settings.email.bindemail

import app.model2.User

/**
 * Passes each loaded user's email into the view model's inputEmailSubject.
 */
internal class RequestUserInfoDisposable(
    private val viewModel: BindEmailViewModel
) : (User) -> Unit {
    override fun invoke(user: User) {
        viewModel.inputEmailSubject.onNext(user.email)
    }
}
