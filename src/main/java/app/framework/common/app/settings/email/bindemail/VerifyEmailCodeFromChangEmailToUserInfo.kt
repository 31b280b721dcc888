package app.framework.common.app.settings.email.bindemail

import app.model2.ApiResult
import reactive.ObservableSource

/**
 * The verification ApiResult is discarded, and only the userRepository getUserInfo source is
 * returned.
 */
internal class VerifyEmailCodeFromChangEmailToUserInfo(
    private val viewModel: BindEmailViewModel
) : (ApiResult) -> ObservableSource<*> {
    override fun invoke(it: ApiResult): ObservableSource<*> {
        return viewModel.userRepository.getUserInfo()
    }
}
