package app.framework.common.app.settings.account

import group.deny.app.util.toResolvedError
import okhttp3.m_2

internal class BindAccountErrorHandler(private val viewModel: AccountSettingViewModel):(e:Throwable)->Unit {
  override fun invoke(e: Throwable) {
    // Bind failures go to bindLoadingSubject with the resolved error's code and description.
    viewModel.bindLoadingSubject.onNext(m_2.o(e.toResolvedError().code,e.toResolvedError().desc))
  }

}
