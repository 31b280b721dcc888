/*
 * Handles the two buttons of the issue report dialog. Action 0 dismisses the dialog only when a
 * report type is picked, and otherwise shows a hint toast. Any other action dismisses it straight
 * away. Each click is tracked afterwards.
 */
package app.framework.common.app.reader

import android.view.View
import android.widget.Toast
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper
import com.tibok.app.R
import app.ui.binding.ReportIssueBinding
import group.deny.app.util.AppUtils as ToastUtils

class ReportIssueClickListener(
    val dialog: IssueReportDialog,
    val action: Int
) : View.OnClickListener {
    override fun onClick(view: View) {
        when (action) {
            0 -> {
                val binding = dialog.binding!! as ReportIssueBinding
                // A RadioGroup reports -1 when nothing is checked, so this test catches an
                // unpicked report type.
                if (binding.reportType.checkedRadioButtonId <= 0) {
                    val context = dialog.requireContext()
                    val text = dialog.getString(R.string.report_issue_empty_hint)
                    // Replaces any toast that is still showing.
                    ToastUtils.toast?.cancel()
                    val toast = Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT)
                    ToastUtils.toast = toast
                    toast.setText(text)
                    ToastUtils.toast?.show()
                } else {
                    dialog.dismiss()
                }
            }

            else -> {
                dialog.dismiss()
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view)
    }
}
