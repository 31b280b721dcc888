/*
 * Ignores the Boolean result and emits the stored email on navigationSubject.
 */
package app.framework.common.app.settings.email.bindemail

internal class SetEmailPassSuccess(
    private val viewModel: BindEmailViewModel,
    private val email: String
) : (Boolean) -> Unit {
    override fun invoke(it: Boolean) {
        viewModel.navigationSubject.onNext(email)
    }
}
