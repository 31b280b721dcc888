package app.framework.common.app.settings.account

import model.BindAccountList
import okhttp3.m_2
import result.ApiResult

internal object RefreshBindAccountsMapper : (BindAccountList) -> ApiResult {
  /**
   * Only the accounts list is wrapped into the ApiResult; other response fields are dropped.
   */
  override fun invoke(it: BindAccountList) = m_2.D(it.accounts)
}
