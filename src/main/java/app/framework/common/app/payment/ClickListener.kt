/*
 * Handles clicks by type code: 0 goes back from the fragment's activity, 1 reloads channels and
 * products, and any other code finishes the dialog activity; each click is tracked afterwards.
 */
package app.framework.common.app.payment

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class ClickListener(private val target: Any, private val type: Int) :
  View.OnClickListener {
  override fun onClick(v: View) {
    when (type) {
      0 -> {
        val fragment = target as PaymentFragment
        fragment.activity?.onBackPressed()
      }
      1 -> {
        val fragment = target as PaymentFragment
        fragment.viewModel.initChannelAndSku()
      }
      else -> {
        val activity = target as PaymentDialogActivity
        activity.finish()
      }
    }
    SensorsDataAutoTrackHelper.trackViewOnClick(v)
  }
}
