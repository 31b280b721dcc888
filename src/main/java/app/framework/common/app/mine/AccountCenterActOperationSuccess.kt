/*
 * Success callback bound to one AccountCenterViewModel; subscribers to its actOperationSubject
 * receive each result passed in.
 */
package app.framework.common.app.mine

import app.model2.ActOperationResult

class AccountCenterActOperationSuccess(
        private val viewModel: AccountCenterViewModel
) : Function1<ActOperationResult, Unit> {
    /**
     * The result is forwarded unchanged on actOperationSubject.
     */
    override fun invoke(result: ActOperationResult) {
        viewModel.actOperationSubject.onNext(result)
    }

}
