package listeners

import android.view.View
import app.framework.common.app.feedback.submit.SubmitFeedBackActivity
import app.framework.common.app.feedback.user.UserFeedBackActivity
import app.framework.common.app.help.FeedBackActivity
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper

/**
 * The help center's buttons, by kind: 0 closes it, 1 opens the user's own feedback list, any other
 * kind opens the form for a new feedback.
 */
class ClickListener(private val activity: FeedBackActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            0 -> activity.finish()
            1 -> UserFeedBackActivity.start(activity)
            else -> activity.startActivity(SubmitFeedBackActivity.getIntentJump(activity))
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v)
    }
}
