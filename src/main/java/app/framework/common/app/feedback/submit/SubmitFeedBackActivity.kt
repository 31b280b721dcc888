/*
 * Hosts a SubmitFeedBackFragment directly in the window's content view, with no layout of its own.
 * It copies the reply, feed_id and feed_type extras into the fragment's arguments.
 */
package app.framework.common.app.feedback.submit

import android.os.Bundle
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

@SensorsDataIgnoreTrackAppViewScreen
class SubmitFeedBackActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transaction = supportFragmentManager.beginTransaction()
        // A new fragment instance is placed each time onCreate runs.
        transaction.replace(android.R.id.content, SubmitFeedBackFragment().apply {
            arguments = Bundle().apply {
                // Missing extras fall back to reply false, feed_id 0 and feed_type 1. The intent
                // from getIntentJump sets no extras, so it always gets these defaults.
                putBoolean("reply", intent.getBooleanExtra("reply", false))
                putInt("feed_id", intent.getIntExtra("feed_id", 0))
                putInt("feed_type", intent.getIntExtra("feed_type", 1))
            }
        })
        transaction.commit()
    }

    companion object {
        /** The form for a new feedback (a reply passes reply, feed_id and feed_type extras). */
        @JvmStatic
        fun getIntentJump(context: android.content.Context): android.content.Intent =
            android.content.Intent(context, SubmitFeedBackActivity::class.java)
    }

}
