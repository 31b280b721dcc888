package app.framework.common.app.mine

import group.deny.app.util.toResolvedError

import okhttp3.m_2

class AccountCenterSystemWarnError(
        private val viewModel: AccountCenterViewModel
) : Function1<Throwable, Unit> {
    /**
     * Failures go to actOperationSubject with the resolved error's code and description.
     */
    override fun invoke(throwable: Throwable) {
        viewModel.actOperationSubject.onNext(m_2.o(throwable.toResolvedError().code, throwable.toResolvedError().desc))

    }

}
