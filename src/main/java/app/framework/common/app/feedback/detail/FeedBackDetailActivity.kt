/*
 * Hosts the feedback detail screen. It reads the feed id from its intent, falling back to
 * DEFAULT_FEED_ID, and passes it to a new FeedBackDetailFragment through the fragment's arguments,
 * replacing the whole content view.
 */
package app.framework.common.app.feedback.detail

import android.os.Bundle
import app.framework.common.BaseActivity
import com.sensorsdata.analytics.android.sdk.SensorsDataIgnoreTrackAppViewScreen

/**
 * The annotation excludes this activity from the SDK's automatic screen-view tracking; the hosted
 * fragment reports the screen through ScreenAutoTracker instead.
 */
@SensorsDataIgnoreTrackAppViewScreen
class FeedBackDetailActivity: BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val transaction = supportFragmentManager.beginTransaction()
        val feedId = intent.getIntExtra("feed_id", DEFAULT_FEED_ID)
        transaction.replace(android.R.id.content, FeedBackDetailFragment().apply {
            arguments = Bundle().apply {
                putInt("feed_id", feedId)
            }
        }, null)
        transaction.commit()
    }

    companion object {
        const val DEFAULT_FEED_ID = 0

        /** Opens the thread of a feedback. */
        @JvmStatic
        fun getIntentJump(context: android.content.Context, feedId: Int): android.content.Intent =
            android.content.Intent(context, FeedBackDetailActivity::class.java).putExtra("feed_id", feedId)
    }

}
