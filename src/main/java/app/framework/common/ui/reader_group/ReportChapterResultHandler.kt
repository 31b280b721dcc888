/*
 * Shows the server's reply to a chapter report as a short toast, using the message carried in the
 * result's ChapterReportResult data.
 */
package app.framework.common.ui.reader_group

import android.widget.Toast
import group.deny.app.util.AppUtils
import app.model2.ChapterReportResult
import state.ApiResult

internal class ReportChapterResultHandler(private val fragment: WelvaNoFragment) : (ApiResult) -> Unit {
    override fun invoke(result: ApiResult) {
        val context = fragment.requireContext()
        // Null data gives a null message, since both the cast and the field read allow null.
        val     chapterReportResult = result.data as ChapterReportResult?
        val message = chapterReportResult?.message
        // Replaces any toast still on screen
        AppUtils.toast?.cancel()
        val         toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
        // Stored in AppUtils.toast so the next toast from any handler can cancel this one.
        AppUtils.toast = toast
        toast?.setText(message)
        AppUtils.toast?.show()
    }
}
