/*
 * Error callback for unbinding an account: it resolves the throwable into a code and description
 * and emits them as an untyped error result on unbindLoadingSubject.
 */
package app.framework.common.app.settings.account

import com.elritix.common.transform.ExceptionTransform
import result.ApiResult

internal class UnbindAccountErrorHandler(private val viewModel: AccountSettingViewModel) :
  (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    val error = ExceptionTransform.toResolvedError(throwable)
    viewModel.unbindLoadingSubject.onNext(ApiResult.error<Any>(error.code, error.desc))
  }
}
