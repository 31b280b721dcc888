/*
 * Before exiting, saves the book through WorkerHelper, reports it to AnalyticsConfig and tracks a
 * book action, then exits through exitWithAd.
 */
package app.framework.common.ui.reader

import group.deny.app.analytics.AnalyticsConfig
import group.deny.app.analytics.AnalyticsTracker
import group.deny.app.data.worker.WorkerHelper

internal class ExitWithStatsAction(
    private val fragment: ReaderFragment
) : Function0<Unit> {
    override fun invoke(): Unit = with(fragment) {
        WorkerHelper.saveBook(bookId)
        AnalyticsConfig.reportBook(bookId.toString())
        AnalyticsTracker.trackBookAction(
            bookId.toString(),
            viewModel.book()?.sectionId.toString(),
            true,
            "3"
        )
        exitWithAd()
    }
}
