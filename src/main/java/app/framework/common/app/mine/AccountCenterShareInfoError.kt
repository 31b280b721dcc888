package app.framework.common.app.mine

import group.deny.app.util.toResolvedError

import okhttp3.m_2

class AccountCenterShareInfoError(
        private val viewModel: AccountCenterViewModel
) : Function1<Throwable, Unit> {
    /**
     * Failures go to refreshSubject with the resolved error's code and description.
     */
    override fun invoke(throwable: Throwable) {
        viewModel.refreshSubject.onNext(m_2.o(throwable.toResolvedError().code, throwable.toResolvedError().desc))

    }

}
