package app.framework.common.app.settings.account

import model.BindAccount
import okhttp3.m_2
import result.ApiResult

internal class RefreshBindAccountsResultHandler(
  private val bind: Boolean,
  private val viewModel: AccountSettingViewModel
) : (ApiResult) -> Unit {
  override fun invoke(apiResult: ApiResult) {
    // Bind forwards the result unchanged; unbind stores data as the account list, then signals
    // unbindLoadingSubject.
    if (bind) {
      viewModel.bindLoadingSubject.onNext(apiResult)
    } else {
      viewModel.bindAccounts = apiResult.data as List<BindAccount>
      viewModel.unbindLoadingSubject.onNext(
        m_2.D("")
      )
    }
  }
}
