/*
 * Error callback for account binding: it resolves the throwable into a code and description and
 * emits them as an error result on bindLoadingSubject.
 */
package app.framework.common.app.settings.account

import com.elritix.common.transform.ExceptionTransform
import result.ApiResult

internal class BindAccountErrorHandler(private val viewModel: AccountSettingViewModel) : (Throwable) -> Unit {
  override fun invoke(e: Throwable) {
    val error = ExceptionTransform.toResolvedError(e)
    viewModel.bindLoadingSubject.onNext(ApiResult.error(error.code, error.desc))
  }

}
