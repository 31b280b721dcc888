/*
 * A callback that emits each ErrorResult it receives on the given view model's
 * verifyResultSubject.
 */
package app.framework.common.ui.settings.email.changeemail

import bc.ErrorResult

private class VerifyEmailCodeDisposable1(
    private val viewModel: ChangeEmailViewModel
) : (ErrorResult) -> Unit {
    override fun invoke(it: ErrorResult) {
        viewModel.verifyResultSubject.onNext(it)
    }
}
