/*
 * Pushes each email-login success flag into the view model's emailLoginResultSubject.
 */
package app.framework.common.app.login

class EmailLoginResultSink(private val viewModel: SocialLoginViewModel) :
    (Boolean) -> Unit {

    override fun invoke(success: Boolean) {
        return viewModel.emailLoginResultSubject.onNext(success)
    }
}
