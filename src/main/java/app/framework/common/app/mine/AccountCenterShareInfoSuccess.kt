package app.framework.common.app.mine

import model.ShareInfo

import result.ApiResult

class AccountCenterShareInfoSuccess(
        private val viewModel: AccountCenterViewModel
) : Function1<ShareInfo, Unit> {
    /**
     * Share info is published on shareInfoSubject, wrapped by ApiResult.success.
     */
    override fun invoke(info: ShareInfo) {
        viewModel.shareInfoSubject.onNext(ApiResult.success(info))
    }

}
