/*
 * Routes a tap on one view of an ActionDialogType12, chosen by the index fixed at construction.
 * Index 0 closes the dialog and then calls its confirm listener. Any other index passes the view
 * to notifyCancel and, when the dialog holds an action detail, logs a popup click of type "2".
 * Every branch ends by reporting the tap to the SensorsData auto-track helper.
 */
package app.framework.common.view.actiondialog

import android.view.View
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import group.deny.app.analytics.SensorsAnalytics

class ActionButtonClickListener(
    private val owner: ActionDialogType12,
    private val index: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (index) {
            0 -> {
                owner.dismiss()
                // The dialog is already dismissed when this callback runs, and the safe call skips
                // it when confirmListener is null.
                owner.confirmListener?.onClick(view)
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            1 -> {
                owner.notifyCancel(view)
                owner.actionDetail?.let {
                    SensorsAnalytics.trackPopupClick(
                        it.id.toString(),
                        "2",
                        it.popPosition,
                        it.eventId,
                        it.groupId
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }

            else -> {
                owner.notifyCancel(view)
                owner.actionDetail?.let {
                    SensorsAnalytics.trackPopupClick(
                        it.id.toString(),
                        "2",
                        it.popPosition,
                        it.eventId,
                        it.groupId
                    )
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view)
            }
        }
    }
}
