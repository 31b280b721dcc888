/*
 * Handles the two buttons of ActionPopupDialog, chosen by index, and both branches dismiss the
 * dialog first. Index 0 then calls cancelListener. Any other index logs a popup click of type "2"
 * when detail is set, then calls confirmListener. Both listeners are read with !!, so the matching
 * one must be set before a tap, or onClick throws NullPointerException.
 */
package app.framework.common.view.actiondialog

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.analytics.SensorsAnalytics

class ActionDialogButtonClickListener(
    private val owner: ActionPopupDialog,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                owner.dismiss()
                owner.cancelListener!!.onClick(view)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            else -> {
                owner.dismiss()
                owner.detail?.let {
                    SensorsAnalytics.trackPopupClick(
                        it.id.toString(),
                        "2",
                        it.popPosition,
                        it.eventId,
                        it.groupId
                    )
                }
                owner.confirmListener!!.onClick(view)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
