package app.framework.common.app.settings.email.bindemail

import app.model2.ApiResult
import reactive.ObservableSource

/**
 * Ignores the ApiResult and switches to a fresh user info request.
 */
internal class VerifyEmailCodeToUserInfo(
    private val viewModel: BindEmailViewModel
) : (ApiResult) -> ObservableSource<*> {
    override fun invoke(it: ApiResult): ObservableSource<*> {
        return viewModel.userRepository.getUserInfo()
    }
}
