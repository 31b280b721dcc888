/*
 * Turns a click on a NormalDialog button into one of its callbacks, then dismisses the dialog and
 * reports the click to Sensors analytics.
 */
package app.framework.common.app.dialog

import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

class DialogClickListener(private val dialog: NormalDialog, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            // Only action 0 counts as negative; every other value, such as 1, takes the positive
            // branch.
            0 -> {
                dialog.onNegative.invoke()
                // The callback runs before the dialog closes, and tracking comes last.
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                dialog.onPositive.invoke()
                dialog.dismiss()
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }

    }

}
