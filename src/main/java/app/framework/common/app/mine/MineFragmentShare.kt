/*
 * Share click handler that asks the view model for share info, then logs two analytics events if
 * the stored last event time is recent enough.
 */
package app.framework.common.app.mine

import androidx.core.os.bundleOf
import group.deny.app.analytics.AnalyticsTracker
import group.deny.english.injection.RepositoryProvider
import kotlin.time.DurationUnit
import kotlin.time.toDuration

class MineFragmentShare(private val fragment: MineFragment) : Function1<Unit, Unit> {

    override fun invoke(p1: Unit) {
        // Runs on every click, whatever the time check below decides.
        fragment.mViewModel.getShareInfo()
        // 距记录的事件时间不足 7 天时才上报
        if ((System.currentTimeMillis() - RepositoryProvider.getSystemRepo().getLastLogEventTime()).toDuration(DurationUnit.MILLISECONDS) < 7.toDuration(DurationUnit.DAYS)) {
            AnalyticsTracker.mFbLogger.logger.logEvent("fb_mobile_rate", bundleOf("position" to "mine"))
            AnalyticsTracker.mAnalytics.logEvent("share", bundleOf("position" to "mine"))
        }
    }
}
