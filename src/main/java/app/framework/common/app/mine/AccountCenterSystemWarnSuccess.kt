package app.framework.common.app.mine

import com.elritix.domain.model.ActOperation

import okhttp3.m_2

class AccountCenterSystemWarnSuccess(
        private val viewModel: AccountCenterViewModel
) : Function1<ActOperation, Unit> {
    /**
     * The operation is published on actOperationSubject, wrapped by m_2.D.
     */
    override fun invoke(operation: ActOperation) {
        viewModel.actOperationSubject.onNext(m_2.D(operation))
    }

}
