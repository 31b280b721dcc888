/*
 * Turns a menu row's kind number into an Action sent through the dialog's optional
 * onResultCallback: 0 is BACK, 1 REFRESH, 2 FORWARD and 3 REPORT. A null callback still lets the
 * dialog close.
 */
package app.framework.common.app.web

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Kind 3 (REPORT) only fires the callback; every other kind, including unknown ones, also calls
 * dismiss().
 */
class MenuClickListener(
        private val dialog: MenuDialog,
        private val kind: Int
) : View.OnClickListener{
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                dialog.onResultCallback?.invoke(Action.BACK)
                dialog.dismiss()
            }
            1 -> {
                dialog.onResultCallback?.invoke(Action.REFRESH)
                dialog.dismiss()
            }
            2 -> {
                dialog.onResultCallback?.invoke(Action.FORWARD)
                dialog.dismiss()
            }
            3 -> {
                dialog.onResultCallback?.invoke(Action.REPORT)
            }
            else -> {
                dialog.dismiss()
            }
        }
        // This runs after every branch, so clicks of all kinds, unknown ones included, are
        // recorded.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
