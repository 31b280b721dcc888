package app.framework.common.app.login

import bc.ErrorResult
import com.elritix.common.transform.ExceptionTransform

/**
 * Turns any emailLogin failure into an ErrorResult holding the resolved code and description.
 */
class EmailLoginErrorSink(private val viewModel: SocialLoginViewModel) :
    (Throwable) -> Unit {

    override fun invoke(e: Throwable) {
        viewModel.emailLoginErrorSubject.onNext(
            ErrorResult(
                ExceptionTransform.toResolvedError(e).code,
                ExceptionTransform.toResolvedError(e).desc
            )
        )
    }
}
