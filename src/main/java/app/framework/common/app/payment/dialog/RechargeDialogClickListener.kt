/*
 * Click listener for a RechargeSuccessDialog: whatever the index, it dismisses the dialog and then
 * reports the click to SensorsDataAutoTrackHelper.
 */
package app.framework.common.app.payment.dialog

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class RechargeDialogClickListener(
    val dialog: RechargeSuccessDialog,
    val index: Int,
) : View.OnClickListener {

    override fun onClick(v: View) {
        when (index) {
            0 -> dialog.dismiss()
            else -> dialog.dismiss()
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
