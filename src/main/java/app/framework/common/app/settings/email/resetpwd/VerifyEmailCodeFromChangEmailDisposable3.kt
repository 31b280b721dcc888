/*
 * Maps any verification response to a new user-info request; userRepository must be a
 * UserDataRepository, or the cast throws ClassCastException.
 */
package app.framework.common.app.settings.email.resetpwd

import com.elritix.data.UserDataRepository
import io.reactivex.Single
import app.model2.ApiResult

internal class VerifyEmailCodeFromChangEmailDisposable3(private val viewModel: ResetPwdViewModel) :
    (Any) -> Single<app.model2.User> {
    override fun invoke(it: Any): Single<app.model2.User> {
        return (viewModel.userRepository as UserDataRepository).getUserInfo()
    }
}
