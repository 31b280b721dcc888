/*
 * Routes a view click to one of three screens by the integer kind. Kind 0 and every kind other
 * than 1 restart the payment channel request on a fragment's view model, and kind 1 passes the
 * click to the controller's buy handler. The target is cast without a check, so a kind paired with
 * the wrong target type throws ClassCastException.
 */
package app.framework.common.app.payment.dialog

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

// Click listener shared by several screens; [kind] selects the target and its action
class DispatchingClickListener(
    val target: Any,
    val kind: Int
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (kind) {
            0 -> {
                val f = target as DirectPaymentFragment
                val viewModel = f.viewModel
                // RxJava's CompositeDisposable.remove also disposes the removed subscription, so a
                // channel request still running is cancelled before a new one starts.
                viewModel.channelsSubscription?.let { viewModel.disposables.remove(it) }
                viewModel.requestPaymentChannelsAndPayList()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
            1 -> (target as PaymentDialogController).handleBuyClick(v)
            else -> {
                val f = target as PaymentDialogFragment
                val viewModel = f.viewModel
                viewModel.channelsSubscription?.let { viewModel.disposables.remove(it) }
                viewModel.requestPaymentChannelsAndPayList()
                SensorsDataAutoTrackHelper.trackViewOnClick(v)
            }
        }
    }
}
