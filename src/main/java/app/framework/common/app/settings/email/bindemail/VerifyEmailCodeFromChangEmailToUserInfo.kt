/*
 * Discards the change-email verify result and continues the chain with userRepository's
 * getUserInfo request.
 */
package app.framework.common.app.settings.email.bindemail

import app.model2.ApiResult
import io.reactivex.SingleSource

internal class VerifyEmailCodeFromChangEmailToUserInfo(
    private val viewModel: BindEmailViewModel
) : (ApiResult) -> SingleSource<*> {
    override fun invoke(it: ApiResult): SingleSource<*> {
        return viewModel.userRepository.getUserInfo()
    }
}
