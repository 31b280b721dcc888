package app.framework.common.app.settings.email.resetpwd

import com.elritix.data.UserDataRepository
import mc.b0_2
import app.model2.ApiResult

internal class VerifyEmailCodeDisposable3(private val viewModel: ResetPwdViewModel) :
    (ApiResult) -> b0_2<*> {
    /**
     * Discards the response and loads user info; the cast requires UserDataRepository.
     */
    override fun invoke(it: ApiResult): b0_2<*> {
        return (viewModel.userRepository as UserDataRepository).userInfo
    }
}
