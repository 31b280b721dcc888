package group.deny.app.analytics

import app.analytics.FacebookLogger
import group.deny.platform_google.AnalyticsHelper

/** The analytics senders as the other version's screens name them (set up in AnalyticsTracker). */
object AnalyticsConfig {
    val mContext get() = AnalyticsTracker.mContext
    val mFbLogger: FacebookLogger get() = AnalyticsTracker.mFbLogger
    val mAnalytics: AnalyticsHelper get() = AnalyticsTracker.mAnalytics

    /** A task of the rewards page was tapped. */
    @JvmStatic
    fun clickTask(taskId: String) {
        SensorsAnalytics.track("click_task", org.json.JSONObject().put("task_id", taskId))
    }

    /** A user signed up or in for the first time on this install. */
    @JvmStatic
    fun registerEvent() = AnalyticsTracker.logRegistration()
}
