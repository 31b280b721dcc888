package app.framework.common.app.settings.email.bindemail

import app.model2.User

/**
 * Passes each loaded User unchanged into the view model's loadingSubject.
 */
internal class RequestUserInfoDisposable(
    private val viewModel: BindEmailViewModel
) : (User) -> Unit {
    override fun invoke(user: User) {
        viewModel.loadingSubject.onNext(user)
    }
}
