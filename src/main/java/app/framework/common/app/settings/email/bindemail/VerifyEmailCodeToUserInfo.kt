/*
 * Ignores the ApiResult it receives and returns userRepository's getUserInfo single as the next
 * step.
 */
package app.framework.common.app.settings.email.bindemail

import app.model2.ApiResult
import io.reactivex.SingleSource

internal class VerifyEmailCodeToUserInfo(
    private val viewModel: BindEmailViewModel
) : (ApiResult) -> SingleSource<*> {
    override fun invoke(it: ApiResult): SingleSource<*> {
        return viewModel.userRepository.getUserInfo()
    }
}
