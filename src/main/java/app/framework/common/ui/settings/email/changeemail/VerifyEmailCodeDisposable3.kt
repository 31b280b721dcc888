/*
 * A mapping function that discards its ErrorResult argument and returns the view model's
 * userRepository.fetchUserInfo() instead.
 */
package app.framework.common.ui.settings.email.changeemail

import bc.ErrorResult
import bc.UserInfo

import gd.x_2

private class VerifyEmailCodeDisposable3(
    private val viewModel: ChangeEmailViewModel
) : (ErrorResult) -> x_2<out UserInfo> {
    override fun invoke(it: ErrorResult): x_2<out UserInfo> {
        return viewModel.userRepository.fetchUserInfo()
    }
}
