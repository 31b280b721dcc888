/*
 * Decides what happens when the reader reaches the end of a book. If the reader view model's
 * progress value is continue-reading info with a web or in-app link, it navigates there with an
 * is_continuous flag. Otherwise it shows the exit recommendation dialog once, provided a page
 * tracker with a positive book id exists. In every other case it shows a reached-the-end toast.
 */
package app.framework.common.ui.reader_group

import android.net.Uri
import android.widget.Toast
import app.framework.common.app.reader.dialog.exit.ExitRecommendBookDialog
import group.deny.app.util.AppUtils
import app.model2.ContinueReadInfo
import router.AccessChecker

internal class StartEndActionHandler(private val fragment: WelvaNoFragment) : (Unit) -> Unit {
    override fun invoke(unit: Unit) {
        val progress = fragment.mViewModel.progressSubject.value
        val     continueReadInfo = progress as ContinueReadInfo?
        if (continueReadInfo != null) {
            val url = continueReadInfo.url
            // The url is trimmed before each scheme test, so leading spaces do not hide an http,
            // https or internal-schema link. Any other url falls through as if no info existed.
            val isUrl = url.trim().startsWith("http://") || url.trim().startsWith("https://") ||
                url.trim().startsWith("${router.RouterConfig.internalSchema}://")
            if (isUrl) {
                val trimmed = url.trim()
                val uri = Uri.parse(trimmed)
                // appendQueryParameter keeps any existing query parameters and adds
                // is_continuous=true after them.
                val         continuousUri = uri.buildUpon().appendQueryParameter("is_continuous", "true").build()
                val accessChecker = AccessChecker()
                val context = fragment.requireContext()
                val link = continuousUri.toString()
                accessChecker.navigate(context, link)
                return
            }
        }
        val pageTracker = fragment.pageTracker
        // isChapterLoaded works as a once-only guard: after the dialog has been shown, later end
        // actions fall back to the toast. A missing tracker, or a book id of 0 or below, also
        // leads to the toast.
        if (pageTracker == null || pageTracker.bookId <= 0 || fragment.isChapterLoaded) {
            val context = fragment.requireContext()
            val message = fragment.getString(com.tibok.app.R.string.message_reach_ending)
            AppUtils.toast?.cancel()
            val         toast = Toast.makeText(context.applicationContext, message, Toast.LENGTH_SHORT)
            AppUtils.toast = toast
            toast?.setText(message)
            AppUtils.toast?.show()
        } else {
            fragment.isChapterLoaded = true
            val exitRecommendBookDialog = ExitRecommendBookDialog()
            // This branch is reached only when pageTracker was non-null.
            val book = fragment.pageTracker!!
            val bookId = fragment.mBookId
            // The chapter id comes from the view model's current report action when there is one,
            // and falls back to mChapterId otherwise.
            val chapterId = if (fragment.mViewModel.currentReportAction != null) fragment.mViewModel.requireCurrentReportAction().chapterId else fragment.mChapterId
            exitRecommendBookDialog.recommendInfo = book
            exitRecommendBookDialog.bookId = bookId
            exitRecommendBookDialog.chapterId = chapterId
            exitRecommendBookDialog.source = 1
            val fragmentManager = fragment.childFragmentManager
            exitRecommendBookDialog.show(fragmentManager, "ExitRecommendBookDialog")
        }
    }
}
