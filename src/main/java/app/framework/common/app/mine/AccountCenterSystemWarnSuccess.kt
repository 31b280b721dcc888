package app.framework.common.app.mine

import com.elritix.domain.model.ActOperation

import result.ApiResult

class AccountCenterSystemWarnSuccess(
        private val viewModel: AccountCenterViewModel
) : Function1<ActOperation, Unit> {
    /**
     * The operation is published on systemWarnSubject, wrapped by ApiResult.success.
     */
    override fun invoke(operation: ActOperation) {
        viewModel.systemWarnSubject.onNext(ApiResult.success(operation))
    }

}
