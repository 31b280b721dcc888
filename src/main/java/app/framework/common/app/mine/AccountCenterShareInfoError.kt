package app.framework.common.app.mine

import com.elritix.common.transform.ExceptionTransform

import result.ApiResult

class AccountCenterShareInfoError(
        private val viewModel: AccountCenterViewModel
) : Function1<Throwable, Unit> {
    /**
     * Failures go to shareInfoSubject with the resolved error's code and description.
     */
    override fun invoke(throwable: Throwable) {
        val error = ExceptionTransform.toResolvedError(throwable)
        viewModel.shareInfoSubject.onNext(ApiResult.error(error.code, error.desc))

    }

}
