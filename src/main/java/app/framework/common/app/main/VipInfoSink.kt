package app.framework.common.app.main

import app.model2.VipInfo

// Consumer responsible for publishing vip info to the view model
internal class VipInfoSink(
  private val viewModel: RestoreBillViewModel
) : (VipInfo) -> Unit {
  /**
   * Every vip info received is pushed to successSubject subscribers unchanged.
   */
  override fun invoke(info: VipInfo) {
    viewModel.successSubject.onNext(info)
  }
}
