/*
 * Click listener for the library more dialog. Kind 0 removes the update mark, 1 opens history, 2
 * downloads, 3 unlocked, and any other value reminders. The dialog is then dismissed and the click
 * is reported to Sensors tracking.
 */
package app.framework.common.app.library

import android.view.View

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/** 书架“更多”对话框的点击监听器：按 [kind] 调用对应回调并关闭对话框。 */
class MoreClickListener(val dialog: LibraryMoreDialog, val kind: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        val dlg = dialog
        when (kind) {
            0 -> {
                // The callback runs before dismiss, so the dialog is still showing when it runs.
                dlg.onRemoveUpdateMark.invoke()
                dlg.dismiss()
            }
            1 -> {
                dlg.onOpenHistory.invoke()
                dlg.dismiss()
            }
            2 -> {
                dlg.onOpenDownload.invoke()
                dlg.dismiss()
            }
            3 -> {
                dlg.onOpenUnlocked.invoke()
                dlg.dismiss()
            }
            else -> {
                dlg.onOpenReminders.invoke()
                dlg.dismiss()
            }
        }
        // Tracking runs after the branch, for every kind.
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
