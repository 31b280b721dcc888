package app.framework.common.app.web

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * Kind 3 (REPORT) only fires the callback; every other kind, including unknown ones, also calls
 * r(false, false).
 */
class MenuClickListener(
        private val dialog: MenuDialog,
        private val kind: Int
) : View.OnClickListener{
    override fun onClick(view: View) {
        when (kind) {
            0 -> {
                dialog.invalidcallback?.invoke(Action.BACK)
                dialog.r(false,false)
            }
            1 -> {
                dialog.invalidcallback?.invoke(Action.REFRESH)
                dialog.r(false,false)
            }
            2 -> {
                dialog.invalidcallback?.invoke(Action.FORWARD)
                dialog.r(false,false)
            }
            3 -> {
                dialog.invalidcallback?.invoke(Action.REPORT)
            }
            else -> {
                dialog.r(false,false)
            }
        }
        // Tracking runs for every kind after the action.
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
