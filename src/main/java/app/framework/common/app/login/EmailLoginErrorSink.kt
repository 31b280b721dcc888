package app.framework.common.app.login

import group.deny.app.util.AppUtils
import model.ErrorMessage

/**
 * Turns any emailLogin failure into an ErrorMessage holding the resolved code and description.
 */
class EmailLoginErrorSink(private val viewModel: SocialLoginViewModel) :
    (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        viewModel.emailLoginErrorSubject.onNext(
            ErrorMessage(
                AppUtils.toResolvedError(e).code,
                AppUtils.toResolvedError(e).desc
            )
        )
    }
}
