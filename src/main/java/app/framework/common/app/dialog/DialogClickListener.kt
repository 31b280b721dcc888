package app.framework.common.app.dialog

import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Action 0 runs the negative callback; every other value runs the positive one.
 */
class DialogClickListener(private val dialog: NormalDialog, private val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {
        when (action) {
            0 -> {
                dialog.onNegativeClick.invoke()
                // The callback runs before r(false, false), and tracking comes last.
                dialog.r(false, false)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
            else -> {
                dialog.onPositiveClick.invoke()
                dialog.r(false, false)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }

    }

}
