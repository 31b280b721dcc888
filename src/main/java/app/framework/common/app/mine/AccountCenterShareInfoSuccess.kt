package app.framework.common.app.mine

import model.ShareInfo

import okhttp3.m_2

class AccountCenterShareInfoSuccess(
        private val viewModel: AccountCenterViewModel
) : Function1<ShareInfo, Unit> {
    /**
     * Share info is published on refreshSubject, wrapped by m_2.D.
     */
    override fun invoke(info: ShareInfo) {
        viewModel.refreshSubject.onNext(m_2.D(info))
    }

}
