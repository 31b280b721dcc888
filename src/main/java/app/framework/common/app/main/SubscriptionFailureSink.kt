package app.framework.common.app.main

import result.ApiResult

// Publishes the subscription result to the view model
internal class SubscriptionFailureSink(
  private val viewModel: RestoreBillViewModel
) : (ApiResult) -> Unit {
  /**
   * Every failed result is pushed to failureSubject subscribers unchanged.
   */
  override fun invoke(result: ApiResult) {
    viewModel.failureSubject.onNext(result)
  }
}
