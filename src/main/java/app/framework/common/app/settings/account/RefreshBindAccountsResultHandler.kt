/*
 * Routes a refreshed account result by the bind flag. When binding, it forwards the result to
 * bindLoadingSubject; otherwise it stores the accounts and signals success on
 * unbindLoadingSubject.
 */
package app.framework.common.app.settings.account

import model.BindAccount
import result.ApiResult

internal class RefreshBindAccountsResultHandler(
  private val bind: Boolean,
  private val viewModel: AccountSettingViewModel
) : (ApiResult<List<BindAccount>>) -> Unit {
  override fun invoke(apiResult: ApiResult<List<BindAccount>>) {
    if (bind) {
      viewModel.bindLoadingSubject.onNext(apiResult)
    } else {
      // A result with null data leaves the previous list in place.
      viewModel.bindAccounts = apiResult.data ?: viewModel.bindAccounts
      viewModel.unbindLoadingSubject.onNext(
        ApiResult.success("")
      )
    }
  }
}
