package app.framework.common.app.payment.log

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class PaymentLogClickListener(
	val fragment: PaymentLogFragment,
	val action: Int
) : View.OnClickListener {

	override fun onClick(v: View?) {
		with(fragment) {
			// Action 0 goes back; any other value reloads from offset 0.
			when(action) {
				0 -> activity?.onBackPressed()
				else -> {
					mStateHelper.showLoading()
					// Drops in-flight requests so their stale results cannot arrive after the
					// reload.
					mViewModel.disposables.clear()
					// As a pull-to-refresh, so the first page replaces the rows instead of adding to them.
					binding.paymentRefresh.isRefreshing = true
					mViewModel.requestPaymentList(0)
				}
			}
		}
		SensorsDataAutoTrackHelper.trackViewOnClick(v)
	}
}
