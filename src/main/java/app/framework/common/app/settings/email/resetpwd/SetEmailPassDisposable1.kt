/*
 * Success callback of the password reset: forwards the Boolean result unchanged to
 * passwordResetSubject.
 */
package app.framework.common.app.settings.email.resetpwd

internal class SetEmailPassDisposable1(private val viewModel: ResetPwdViewModel) :
    (Boolean) -> Unit {
    override fun invoke(response: Boolean) {
        viewModel.passwordResetSubject.onNext(response)
    }
}
