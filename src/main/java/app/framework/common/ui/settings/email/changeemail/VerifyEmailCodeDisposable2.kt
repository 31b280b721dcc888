/*
 * An error callback that builds an ErrorResult from the code and desc read through v_2.r and emits
 * it on errorSubject.
 */
package app.framework.common.ui.settings.email.changeemail

import androidx.lifecycle.v_2

import bc.ErrorResult

private class VerifyEmailCodeDisposable2(
    private val viewModel: ChangeEmailViewModel
) : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        viewModel.errorSubject.onNext(ErrorResult(v_2.r(it).code, v_2.r(it).desc))
    }
}
