package app.framework.common.app.settings.account

import group.deny.app.util.toResolvedError
import okhttp3.m_2

internal class UnbindAccountErrorHandler(private val viewModel: AccountSettingViewModel) :
  (Throwable) -> Unit {
  override fun invoke(throwable: Throwable) {
    // Unbind failures go to unbindLoadingSubject with the resolved error's code and description.
    viewModel.unbindLoadingSubject.onNext(m_2.o(throwable.toResolvedError().code,throwable.toResolvedError().desc))
  }
}
