package app.framework.common.app.settings.email.bindemail

import app.model2.ApiResult

/**
 * A sent code is signalled on codeSentSubject.
 */
internal class SendBindEmailCodeSuccess(
    private val viewModel: BindEmailViewModel
) : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        viewModel.codeSentSubject.onNext(it)
    }
}
