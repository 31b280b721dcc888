/*
 * Stateless singleton that wraps a response's accounts in a success ApiResult.
 */
package app.framework.common.app.settings.account

import model.BindAccount
import model.BindAccountList
import result.ApiResult

internal object RefreshBindAccountsMapper : (BindAccountList) -> ApiResult<List<BindAccount>> {
  override fun invoke(it: BindAccountList) = ApiResult.success(it.accounts)
}
